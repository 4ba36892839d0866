package com.rendavik.prepware.common;

public class ChapterEntry {
	String chaptertitle;
	String category;
	String pulls_from_db_identifier;
	int chapternumber;
	String db_identifier;
	int numquestions;
	int pulls_from_chapternumber;

	@Override
	public String toString() {
		return "TestMapEntry [db_identifier=" + db_identifier
				+ ", pulls_from_db_identifier=" + pulls_from_db_identifier
				+ ", category=" + category + ", chaptertitle=" + chaptertitle
				+ ", numquestions=" + numquestions + ", chapternumber="
				+ chapternumber + ", pulls_from_chapternumber="
				+ pulls_from_chapternumber + "]";
	}
}
