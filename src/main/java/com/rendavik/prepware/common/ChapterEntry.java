/*
 * Holds one chapter's record: its title, category, number, question count, and the identifier and
 * chapter number it pulls questions from; toString renders every field on one bracketed line.
 */
package com.rendavik.prepware.common;

public class ChapterEntry {
	String chapterTitle;
	String category;
	String pullsFromDbIdentifier;
	int chapterNumber;
	String dbIdentifier;
	int numQuestions;
	int pullsFromChapterNumber;

	@Override
	public String toString() {
		return "ChapterEntry [db_identifier=" + dbIdentifier
				+ ", pulls_from_db_identifier=" + pullsFromDbIdentifier
				+ ", category=" + category + ", chaptertitle=" + chapterTitle
				+ ", numquestions=" + numQuestions + ", chapternumber="
				+ chapterNumber + ", pulls_from_chapternumber="
				+ pullsFromChapterNumber + "]";
	}
}
