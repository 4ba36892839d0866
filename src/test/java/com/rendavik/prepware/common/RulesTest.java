/*
 * Tests the rules behind the screens directly. It covers when DatabaseManager copies a bundled
 * database and how QuestionDao builds its category filter and picks questions per chapter. It also
 * covers how Quiz scores, how QuizStateStore saves and loads a quiz, and how TextFormatter turns
 * markup words into characters. change edits an installed database in place to set up each case.
 */
package com.rendavik.prepware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/** The rules the screens rest on: database install, question selection, scoring, saving, markup. */
public class RulesTest extends AppTestBase {

	void change(String databaseName, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath(databaseName).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	int privateChapters() {
		return new QuizInfoDao(context()).getChapterTitles(PRIVATE).size();
	}

	@Test
	public void databaseIsCopiedWhenMissingOrOlderAndKeptOtherwise() {
		// newProcess reset the singleton, and no database file exists yet, so the first install
		// copies it.
		DatabaseManager manager = DatabaseManager.getInstance(context());
		assertFalse(context().getDatabasePath("falcon.db").exists());
		manager.installDatabase(context(), "falcon.db");
		assertEquals(4, privateChapters());

		// With the stored timestamp untouched, a second install keeps the edited file, so the
		// deleted chapter stays gone.
		change("falcon.db", "DELETE FROM quizinfo WHERE chaptertitle = 'Regulations'");
		manager.installDatabase(context(), "falcon.db");
		assertEquals(3, privateChapters());

		// Once the content_info timestamp is changed, install copies the bundled file again and
		// all four chapters return.
		change("falcon.db", "UPDATE content_info SET timestamp = 1563883199");
		manager.installDatabase(context(), "falcon.db");
		assertEquals(4, privateChapters());
	}

	@Test
	public void questionsComeFromTheChaptersCategoriesWithoutDeprecatedOnes() {
		launchApp();
		QuestionDao dao = new QuestionDao(context());

		// The clause gives one LIKE per category, joined by OR inside parentheses.
		assertEquals("(category LIKE '%aero%' OR category LIKE '%perf%')",
				dao.buildCategoryClause(new ArrayList<>(Arrays.asList("aero", "perf"))));
		HashMap<Integer, Integer> counts = dao.getQuestionCountsByChapter(context(), PRIVATE);
		// Counts are keyed by chapter number; chapter 4 has none.
		assertEquals("{1=2, 2=3, 3=2, 4=0}", counts.toString());
		assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(dao.getRandomQuestionIds(1, PRIVATE)));
		// Chapter 3 yields only ids 9 and 10.
		assertEquals(new HashSet<>(Arrays.asList(9, 10)), new HashSet<>(dao.getRandomQuestionIds(3, PRIVATE)));
	}

	Quiz quiz(String... userAnswers) {
		Quiz quiz = new Quiz();
		quiz.setQuizName(PRIVATE);
		quiz.setQuestionIds(new ArrayList<>(Arrays.asList(1, 2, 4)));
		quiz.setCorrectAnswers(new ArrayList<>(Arrays.asList("A", "B", "C")));
		quiz.setUserAnswers(new ArrayList<>(Arrays.asList(userAnswers)));
		quiz.setAnswerResults(new ArrayList<>(Arrays.asList(false, false, false)));
		return quiz;
	}

	@Test
	public void scoreCountsExactMatchesOnly() {
		// Matching is exact, so "b" does not count for "B": 2 of 3 correct gives 66.67%, to two
		// decimals.
		Quiz quiz = quiz("A", "b", "C");
		assertFalse(quiz.isAnswerCorrect(1));
		assertEquals(Integer.valueOf(2), quiz.countCorrectAnswers());
		assertEquals("66.67%", quiz.getScorePercent());
	}

	@Test
	public void savedQuizLoadsBackWithPositionAndMode() {
		QuizStateStore store = new QuizStateStore();
		// With nothing saved, loading returns null.
		assertNull(store.loadQuizInProgress(context()));

		// The question index 2 and the study flag are stored beside the quiz and read back
		// separately.
		assertTrue(store.saveQuizInProgress(context(), quiz("A", "", "B"), 2, true));
		assertTrue(store.isQuizInProgress(context()));
		assertEquals(2, store.getQuestionIndex(context()));
		assertTrue(store.isStudyModeActive(context()));
		Quiz loaded = store.loadQuizInProgress(context());
		assertEquals(PRIVATE, loaded.getQuizName());
		assertEquals(Arrays.asList(1, 2, 4), loaded.getQuestionIds());
		assertEquals(Arrays.asList("A", "", "B"), loaded.getUserAnswers());
		assertEquals(Arrays.asList("A", "B", "C"), loaded.getCorrectAnswers());

		store.clearQuizInProgress(context());
		assertFalse(store.isQuizInProgress(context()));
	}

	@Test
	public void markupBecomesDisplayCharacters() {
		// A "|" becomes a newline, and each __word__ becomes its character.
		assertEquals("30\u00b0\nx \u2022 & \u00b1 \u00f7 \u00a7 \u00bd ' \u2206", new TextFormatter().formatMarkup(
				"30__degrees__|x __bullet__ __ampersand__ __plusminus__ __division__ __sect__ __onehalf__ __quote__ __delta__"));
	}
}
