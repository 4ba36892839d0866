/*
 * Replaces the question database's plain-text markup with display characters: each pipe becomes a
 * newline and each double-underscore token such as __degrees__ or __onehalf__ becomes its symbol.
 */
package com.rendavik.prepware.common;

public class TextFormatter {

	private final String degreeSymbol = "\u00b0";
	
	private final String bulletSymbol = "\u2022";
	private final String plusMinusSymbol = "\u00b1";
	private final String divisionSymbol = "\u00f7";
	private final String sectionSymbol= "\u00a7";
	private final String oneHalfSymbol = "\u00bd";
	private final String deltaSymbol = "\u2206";

	
	/**
	 * Each replace changes every occurrence, in this order, over the whole string; __quote__
	 * becomes an apostrophe, and a null item throws NullPointerException.
	 */
	public String formatMarkup(String item)
	{
		// pipe char ("|") indicates newline
		
		item = item.replace("|", "\n");
		item = item.replace("__degrees__", degreeSymbol);
		item = item.replace("__bullet__", bulletSymbol);
		item = item.replace("__ampersand__", "&");
		item = item.replace("__plusminus__", plusMinusSymbol);
		item = item.replace("__division__", divisionSymbol);
		item = item.replace("__sect__", sectionSymbol);
		item = item.replace("__onehalf__", oneHalfSymbol);
		item = item.replace("__quote__", "'");
		item = item.replace("__delta__", deltaSymbol);
		
		return item;
	}
	
}
