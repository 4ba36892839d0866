/*
 * Reads quiz questions from the read-only SQLite file questions.jet in the app's database
 * directory. Question selection takes chapter rows from QuizInfoDao, turns each comma-separated
 * category list into a LIKE filter, and queries the questions table by source chapter, source db
 * identifier and deprecated=0, ordered by random() for a shuffled set. Other methods load one
 * question's formatted text, a short summary, or the correct choices for a list of ids. Each
 * method that queries opens its own connection and closes it before returning, so no connection is
 * shared between calls.
 */
package com.rendavik.prepware.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class QuestionDao {

	/**
	 * Resolved inside the app's database directory by getDatabasePath; the file is opened
	 * read-only, so it must already exist there.
	 */
	private final String databaseFileName = "questions.jet";
	private final Context context;

	public QuestionDao(Context ctx) {
		context = ctx;
	}	

	/**
	 * open sqlite db in read-only mode
	 * @return SQLiteDB object reference
	 */
	private SQLiteDatabase openDatabase() {

		// A failed open is only logged, leaving db null for the caller.
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(getDatabasePath(), null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException ex) {
			Log.e("PrepwareDebug- SQLiteException", "ex=" + ex);
		}
		return db;

	}

	/**
	 * Loads one question by primary key; if no row matches, the returned QuizQuestion is freshly
	 * constructed with no setter called.
	 */
	public QuizQuestion getQuestion(Integer qid) {

		QuizQuestion question = new QuizQuestion();
		SQLiteDatabase db = openDatabase();
	
		// One string holding all nine names comma-separated; it goes into the SELECT list as
		// written, so SQLite sees the same nine columns.
		String[] cols = new String[] { "id, asaqnum, question, answerA, answerB, answerC, faa_figure, reference, explanationCommonToAllAnswerStems"};
		String[] whereValues = new String[] { qid.toString() };
		Cursor c = db.query(getTableName(), cols, "id=?", whereValues, null, null, null, null);
		TextFormatter formatter = new TextFormatter();

		if (c.moveToFirst()) {
			// The asaqnum column becomes the question's stem.
			String stem = c.getString(c.getColumnIndex("asaqnum"));
			String questionText = c.getString(c.getColumnIndex("question"));
			String answerA = c.getString(c.getColumnIndex("answerA"));
			String answerB = c.getString(c.getColumnIndex("answerB"));
			String answerC = c.getString(c.getColumnIndex("answerC"));
			String faaFigure = c.getString(c.getColumnIndex("faa_figure"));
			String reference = c.getString(c.getColumnIndex("reference"));
			String commonExplanation = c.getString(c.getColumnIndex("explanationCommonToAllAnswerStems"));
			
			// Text columns go through formatMarkup; faa_figure and reference are stored as read.
			question.setStem(formatter.formatMarkup(stem));
			question.setQuestion(formatter.formatMarkup(questionText));
			question.setAnswerA(formatter.formatMarkup(answerA));
			question.setAnswerB(formatter.formatMarkup(answerB));
			question.setAnswerC(formatter.formatMarkup(answerC));
			question.setFaaFigure(faaFigure);
			question.setReference(reference);			
			question.setCommonExplanation(formatter.formatMarkup(commonExplanation));
				
		}

		c.close();
		db.close();

		return question;
	}

	public String getDatabasePath() {
		File fileHandle = context.getDatabasePath(databaseFileName);
		return fileHandle.getAbsolutePath();
	}

	/*
	 * Build category clause: one LIKE test per category, joined with 'or',
	 * for use in the where clause that's used for querying the db.
	 */
	public String buildCategoryClause(ArrayList<String> categories) {

		ArrayList<String> categoryClauses = new ArrayList<String>();

		for (String category : categories) {
			// %% yields a literal %, so the test matches the category anywhere in the column:
			// "NAV" becomes category LIKE '%NAV%'.
			String tmpClause = String.format("category LIKE '%%%s%%'",
					category);
			categoryClauses.add(tmpClause);
		}

		// Categories A and B give (category LIKE '%A%' OR category LIKE '%B%'); the parentheses
		// keep the OR from binding with the surrounding and-terms. Entries are not trimmed, so "A,
		// B" searches for " B" with its space.
		String categoryClause = String.format("(%s)",
				TextUtils.join(" OR ", categoryClauses));
		return categoryClause;
	}

	/*
	 * fetch a random set of question ids that match the chapter/category for
	 * the desired app/quiz
	 */
	public ArrayList<Integer> getRandomQuestionIds(Integer chapterNumber, String quizName) {
		ArrayList<Integer> primaryKeys = new ArrayList<Integer>();
		String tableName = getTableName();
		SQLiteDatabase db = openDatabase();
		
		QuizInfoDao quizInfoHelper = new QuizInfoDao(context);
		// The chapter row supplies pulls_from values, and the filter uses those rather than the
		// chapter number passed in, so one chapter can draw from another source chapter.
		ChapterEntry entry = quizInfoHelper.getChapterInfo(quizName, chapterNumber);
		
		String pullsFromDbIdentifier = entry.pullsFromDbIdentifier;
		Integer pullsFromChapterNumber = entry.pullsFromChapterNumber; 
	
		ArrayList<String> categories = new ArrayList<String>(
				Arrays.asList(entry.category.split(",")));
			
		String categoryClause = buildCategoryClause(categories);

		// No limit is passed, so every matching id is returned, shuffled by ORDER BY random().
		Cursor c = db.query(tableName, new String[] { "id" },
				String.format("asachapter=? and db_identifier=? and %s and deprecated=0",
						categoryClause), new String[] {
						pullsFromChapterNumber.toString(), pullsFromDbIdentifier }, null,
				null,
				"random()", null);
		
		Log.i("PrepwareDebug", "=" + c.toString());

		if (c.moveToFirst()) {
			do {
				Integer questionId = c.getInt(c
						.getColumnIndexOrThrow("id"));
				primaryKeys.add(questionId);
				
			} while (c.moveToNext());
		}

		c.close();
		db.close();
		return primaryKeys;
	}

	/*
	 * randomly pick a set of questions for a generic quiz for the given application 
	 */
	public ArrayList<Integer> getQuestionIdsForQuiz(String quizName) {
		// Chapter rows come back in chapternumber order, so the ids are grouped by chapter in that
		// order and shuffled only within each chapter.
		QuizInfoDao quizInfoHelper = new QuizInfoDao(context);
		ArrayList<ChapterEntry> chapterInfo = quizInfoHelper.getChapters(quizName);
		ArrayList<Integer> primaryKeys = getRandomQuestionIdsForChapters(chapterInfo);
		return primaryKeys;
	}
	
	/*
	 * fetch a map of chapter number (key) and the number of questions belonging to that chapter's category
	 */
	HashMap<Integer, Integer> getQuestionCountsByChapter(Context ctx, String quizName) {
		
		// QuizInfoDao gets the ctx argument, while the questions database path still comes from
		// the constructor's context.
		QuizInfoDao quizInfoHelper = new QuizInfoDao(ctx);
		ArrayList<ChapterEntry> chapterInfo = quizInfoHelper.getChapters(quizName);

		HashMap<Integer, Integer> questionCounts = new HashMap<Integer, Integer>();
		String tableName = getTableName();
		SQLiteDatabase db = openDatabase();
		
		// The map is keyed by the quiz's chapterNumber, but the count filters on
		// pullsFromChapterNumber; if two entries share a chapterNumber, the later count replaces
		// the earlier.
		for (ChapterEntry entry : chapterInfo) {

			String pullsFromDbIdentifier = entry.pullsFromDbIdentifier;
			Integer chapterNumber = entry.chapterNumber;
			Integer pullsFromChapterNumber = entry.pullsFromChapterNumber;

			ArrayList<String> categories = new ArrayList<String>(
					Arrays.asList(entry.category.split(",")));
				
			String categoryClause = buildCategoryClause(categories);		
			Cursor c = db.query(tableName, new String[] { "count(*) as cnt" },
					String.format("asachapter=? and db_identifier=? and %s and deprecated=0",
							categoryClause), new String[] {
							pullsFromChapterNumber.toString(), pullsFromDbIdentifier }, null,
					null,
					null, null);

			// count(*) without grouping returns exactly one row, so this loop runs once.
			if (c.moveToFirst()) {
				do {
					int cnt = c.getInt(c.getColumnIndexOrThrow("cnt"));
					questionCounts.put(chapterNumber, cnt);
					
				} while (c.moveToNext());
			}

			c.close();	
		}
		
		db.close();
		return questionCounts;
	}
	
	public String getTableName() {
		return "questions";	
	}

	/*
	 * Fetch summary of a question stem/subject.
	 */
	public String getQuestionSummary(Integer qid) {
		
		SQLiteDatabase db = openDatabase();
		// SQLite's substr starting at 0 returns one character fewer than the length, so hunk holds
		// the first 49 characters of the question.
		String[] cols = new String[] { "asaqnum", "substr(question,0,50) as hunk" };
		String[] whereValues = new String[] { qid.toString() };
		// resolveTableName here returns getTableName whatever name is passed.
		String tableName = resolveTableName(databaseFileName);
		Cursor c = db.query(tableName, cols, "id=?", whereValues, null, null, null,
				null);
		
		TextFormatter formatter = new TextFormatter();
		String result = "";
		
		if (c.moveToFirst()) {
			String hunk = c.getString(c.getColumnIndex("hunk"));
			String stem = c.getString(c.getColumnIndex("asaqnum"));
			// Stem "1234" and hunk "Which runway..." give "(1234) Which runway..."; with no match
			// result stays "" and formatMarkup returns it unchanged.
			result = String.format(Locale.getDefault(), "(%s) %s", stem, hunk);
		}

		c.close();
		db.close();
		return formatter.formatMarkup(result);
	}

	/*
	 * this default implementation ignores the given name
	 */
	String resolveTableName(String quizFileNameStem) {
		return getTableName();
	}

	/*
	 * Fetch the correct choice for each of the given question ids.
	 */
	public ArrayList<String> getCorrectChoices(ArrayList<Integer> questionIds) {
		// One query per id, in list order; an id with no row adds nothing, so the result can be
		// shorter than the input and later positions shift.
		ArrayList<String> correctChoices = new ArrayList<String>();

		SQLiteDatabase db = openDatabase();

		String[] cols = new String[] { "correctChoice" };
		String tableName = getTableName();

		for (Integer qid : questionIds) {
			String[] whereValues = new String[] { qid.toString() };
			Cursor c = db
					.query(tableName, cols, "id=?", whereValues, null, null, null,
							null);

			String result;
			if (c.moveToFirst()) {
				result = c.getString(c.getColumnIndex("correctChoice"));
				correctChoices.add(result);
			}
			c.close();
		}

		db.close();

		return correctChoices;
	}
	
	/*
	 * fetch a random set of question ids that match the chapters; takes each chapter's configured number of questions
	 */
	public ArrayList<Integer> getRandomQuestionIdsForChapters(ArrayList<ChapterEntry> chapterInfo) {
		ArrayList<Integer> primaryKeys = new ArrayList<Integer>();
		String tableName = getTableName();
		SQLiteDatabase db = openDatabase();
		
		// loop through the db/chapters
		for (ChapterEntry entry : chapterInfo) {

			String pullsFromDbIdentifier = entry.pullsFromDbIdentifier;
			Integer pullsFromChapterNumber = entry.pullsFromChapterNumber; 

			ArrayList<String> categories = new ArrayList<String>(
					Arrays.asList(entry.category.split(",")));
				
			String categoryClause = buildCategoryClause(categories);
			
			// grab N questions for this chapter
			Integer desiredNumQuestions = entry.numQuestions;

			// numQuestions becomes the LIMIT, so a chapter with fewer matches adds only what
			// exists: numQuestions 10 with 6 matching rows adds 6 ids. Ids are appended chapter
			// after chapter, and entries with overlapping sources can add the same id twice.
			Cursor c = db.query(tableName, new String[] { "id" },
					String.format("asachapter=? and db_identifier=? and %s and deprecated=0",
							categoryClause), new String[] {
							pullsFromChapterNumber.toString(), pullsFromDbIdentifier }, null,
					null,
					"random()", desiredNumQuestions.toString());

			if (c.moveToFirst()) {
				do {
					Integer asaqnum = c.getInt(c
							.getColumnIndexOrThrow("id"));
					primaryKeys.add(asaqnum);
					
				} while (c.moveToNext());
			}
			c.close();
		}
			
		db.close();
		return primaryKeys;
	}
	
}
