/*
 * Reads chapter configuration from the read-only SQLite file falcon.db, table quizinfo: for each
 * quiz name and chapter number, a title, question count, comma-separated category list, and the
 * source database identifier and chapter its questions are drawn from. Queries copy rows into
 * ChapterEntry objects, or titles only, ordered by chapternumber. Each method that queries opens
 * its own connection and closes it before returning.
 */
package com.rendavik.prepware.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/*
 * Quiz info database
 */
public class QuizInfoDao {
	
	private final String databaseFileName = "falcon.db";
	private final Context context;

	public QuizInfoDao(Context ctx) {
		context = ctx;
		
	}

	/**
	 * A failed open is logged and null is returned.
	 */
	private SQLiteDatabase openDatabase() {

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
	 * Every matching row is written into the same entry, so with duplicate rows the last one wins;
	 * with no match the returned ChapterEntry is freshly constructed with no fields set. The
	 * chapters list is filled but not returned.
	 */
	public ChapterEntry getChapterInfo(String quizName, Integer chapterNumber)
	{
		ArrayList<ChapterEntry> chapters = new ArrayList<ChapterEntry>();
		SQLiteDatabase db = openDatabase();
		String[] cols = new String[] { "*" };
		String[] whereValues = new String[] { quizName, chapterNumber.toString() };
		ChapterEntry entry = new ChapterEntry();
		Cursor c = db.query("quizinfo", cols, "quizname=? and chapternumber=?", whereValues, null, null, "chapternumber", null);
		if (c.moveToFirst()) {
			do {
				// dbnamestem is kept as dbIdentifier, while QuestionDao filters on
				// pullsFromDbIdentifier.
				String dbIdentifier = c.getString(c.getColumnIndex("dbnamestem"));
				String pullsFromDbIdentifier = c.getString(c.getColumnIndex("pulls_from_db"));
				String category = c.getString(c.getColumnIndex("category"));
				String chapterTitle = c.getString(c.getColumnIndex("chaptertitle"));
				int numQuestions = c.getInt(c.getColumnIndex("numquestions"));
				int chapterNumberDB = c.getInt(c.getColumnIndex("chapternumber"));
				int pullsFromChapterNumber = c.getInt(c.getColumnIndex("pulls_from_chapternumber"));
				
				entry.dbIdentifier = dbIdentifier;
				entry.pullsFromDbIdentifier = pullsFromDbIdentifier;
				entry.category = category;
				entry.chapterTitle = chapterTitle;
				entry.numQuestions = numQuestions;
				entry.chapterNumber = chapterNumberDB;
				entry.pullsFromChapterNumber = pullsFromChapterNumber;
			
				chapters.add(entry);
			
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return entry;		
	}
	
	public String getDatabasePath() {
		File fileHandle = context.getDatabasePath(databaseFileName);
		return fileHandle.getAbsolutePath();
	}

	/**
	 * Titles come back in chapternumber order; an unknown quiz name gives an empty list.
	 */
	public ArrayList<String> getChapterTitles(String quizName) {
		ArrayList<String> chapterTitles = new ArrayList<String>();

		SQLiteDatabase db = openDatabase();

		String[] cols = new String[] { "chaptertitle", "chapternumber" };
		String[] whereValues = new String[] { quizName };
		Cursor c = db.query("quizinfo", cols, "quizname=?", whereValues, null,
				null, "chapternumber", null);
		if (c.moveToFirst()) {
			do {
				String chapterTitle = c.getString(c.getColumnIndex("chaptertitle"));
				chapterTitles.add(chapterTitle);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return chapterTitles;
	}

	/**
	 * Unlike getChapterInfo, builds a new ChapterEntry per row, so each chapter keeps its own
	 * values; an unknown quiz name yields an empty list.
	 */
	public ArrayList<ChapterEntry> getChapters(String quizName) {
		ArrayList<ChapterEntry> chapters = new ArrayList<ChapterEntry>();
		SQLiteDatabase db = openDatabase();
		String[] cols = new String[] { "*" };
		String[] whereValues = new String[] { quizName };
		Cursor c = db.query("quizinfo", cols, "quizname=?", whereValues, null, null, "chapternumber", null);
		if (c.moveToFirst()) {
			do {
				String dbIdentifier = c.getString(c.getColumnIndex("dbnamestem"));
				String pullsFromDbIdentifier = c.getString(c.getColumnIndex("pulls_from_db"));
				String category = c.getString(c.getColumnIndex("category"));
				String chapterTitle = c.getString(c.getColumnIndex("chaptertitle"));
				int numQuestions = c.getInt(c.getColumnIndex("numquestions"));
				int chapterNumber = c.getInt(c.getColumnIndex("chapternumber"));
				int pullsFromChapterNumber = c.getInt(c.getColumnIndex("pulls_from_chapternumber"));
				ChapterEntry entry = new ChapterEntry();
				entry.dbIdentifier = dbIdentifier;
				entry.pullsFromDbIdentifier = pullsFromDbIdentifier;
				entry.category = category;
				entry.chapterTitle = chapterTitle;
				entry.numQuestions = numQuestions;
				entry.chapterNumber = chapterNumber;
				entry.pullsFromChapterNumber = pullsFromChapterNumber;
				chapters.add(entry);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return chapters;
	}
	
}
