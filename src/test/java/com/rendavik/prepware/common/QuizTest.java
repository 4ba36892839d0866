/*
 * Walks the quiz screens through the app's own taps. It covers a five-question test drawn across
 * the chapters, a study session on one chapter with explanations and instant marking, the exit
 * dialog and menu, save and resume, grading, and the per-question review. session reads the Quiz
 * held by PrepwareApplication, the same object the quiz and graded screens change, so the helpers
 * see the answers the screens record. wrong gives an option that is surely not the correct one.
 */
package com.rendavik.prepware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Take a test, study a chapter, leave, resume, grade and review. */
public class QuizTest extends AppTestBase {

	Quiz session() {
		return application().getQuiz();
	}

	String correct(int index) {
		return session().getCorrectAnswers().get(index);
	}

	String wrong(int index) {
		// For example, a correct "A" gives "B", and any other correct letter gives "A".
		return correct(index).equals("A") ? "B" : "A";
	}

	int checked(Activity screen) {
		return ((RadioGroup) screen.findViewById(Views.radioGroup)).getCheckedRadioButtonId();
	}

	@Test
	public void testTakesEachChaptersQuestionsAndKeepsAnswers() {
		QuizActivity quiz = startTest();

		List<Integer> ids = session().getQuestionIds();
		// The test takes five ids: the first two from {1, 2}, the next two from {4, 5, 6}, and the
		// last from {9, 10}; sets are compared because the order within a chapter is random.
		assertEquals(5, ids.size());
		assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(ids.subList(0, 2)));
		assertTrue(Arrays.asList(4, 5, 6).containsAll(ids.subList(2, 4)));
		assertTrue(Arrays.asList(9, 10).contains(ids.get(4)));
		// The first question's text depends on which of ids 1 and 2 was drawn first.
		assertEquals(ids.get(0) == 1 ? "When does a wing stall?\nChoose the best answer."
				: "Using the chart in the figure, what is the takeoff distance at 30\u00b0C?", text(quiz, Views.question));
		assertEquals("Question 1 of 5", text(quiz, Views.lblQuestion));
		// On question 1, Prev is disabled; in test mode the Explain button is gone.
		assertFalse(quiz.findViewById(Views.btnPrev).isEnabled());
		assertEquals(View.GONE, quiz.findViewById(Views.btnExpl).getVisibility());

		click(quiz, Views.btnB);
		// Tapping an option stores its letter at once, before moving on.
		assertEquals("B", session().getUserAnswers().get(0));
		click(quiz, Views.btnNext);
		assertEquals("Question 2 of 5", text(quiz, Views.lblQuestion));
		// An unanswered question shows no checked button and stores an empty string.
		assertEquals(RadioGroup.NO_ID, checked(quiz));
		assertEquals("", session().getUserAnswers().get(1));
		click(quiz, Views.btnPrev);
		// The second Prev is pressed on question 1 and leaves the index there.
		click(quiz, Views.btnPrev);
		assertEquals("Question 1 of 5", text(quiz, Views.lblQuestion));
		assertEquals(Views.btnB, checked(quiz));

		// Six Nexts from question 1 would pass the end; the index stops at question 5, where Next
		// is disabled.
		for (int i = 0; i < 6; i++) {
			click(quiz, Views.btnNext);
		}
		assertEquals("Question 5 of 5", text(quiz, Views.lblQuestion));
		assertFalse(quiz.findViewById(Views.btnNext).isEnabled());
		// Only the first answer was given, so the other four stay empty.
		assertEquals(Arrays.asList("B", "", "", "", ""), session().getUserAnswers());
	}

	@Test
	public void studyListsChaptersAndMarksAnswersAtOnce() {
		MainActivity main = launchApp();
		pickQuiz(main, 0, 1);
		SelectChapterActivity chapters = next(main, SelectChapterActivity.class);

		ListAdapter rows = chapters.getListAdapter();
		// Each chapter row shows its title and its question count; Regulations has none.
		String[][] expected = { { "Aerodynamics and Performance", "2 questions" }, { "Weather", "3 questions" },
				{ "Navigation", "2 questions" }, { "Regulations", "0 questions" } };
		assertEquals(expected.length, rows.getCount());
		for (int i = 0; i < expected.length; i++) {
			Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
			assertEquals(expected[i][0], row.get("chaptertitle"));
			assertEquals(expected[i][1], row.get("numq"));
		}

		// A chapter with no questions shows a dialog and starts no quiz.
		tapRow(chapters, 3);
		assertEquals("No Questions Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(chapters).getNextStartedActivity());

		tapRow(chapters, 0);
		QuizActivity quiz = next(chapters, QuizActivity.class);
		assertTrue(quiz.getStudyMode());
		// Study mode draws only the tapped chapter's questions, here ids 1 and 2.
		assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(session().getQuestionIds()));

		click(quiz, Views.btnExpl);
		String explanation = session().getQuestionIds().get(0) == 1
				? "A wing stalls at its critical angle of attack, at any airspeed or attitude.\n\nReference: PHAK 5"
				: "Read up from 30\u00b0C to the weight line, then across to the distance.\n\nReference: PHAK 11";
		// The explanation dialog shows the explanation, a blank line, then the reference.
		assertEquals(explanation, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		click(quiz, option(wrong(0)));
		// In study mode a tapped option's label gets " [INCORRECT]" or " [CORRECT]" appended at
		// once.
		assertTrue(text(quiz, option(wrong(0))).endsWith(" [INCORRECT]"));
		click(quiz, option(correct(0)));
		assertTrue(text(quiz, option(correct(0))).endsWith(" [CORRECT]"));
	}

	@Test
	public void backAndMenuLeaveOrSaveOrReturn() {
		QuizActivity quiz = startTest();
		quiz.onBackPressed();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Exit Quiz?", dialog.getTitle().toString());
		// Back does not leave directly; it offers three choices in this order.
		assertEquals("[Exit Quiz, Save and Exit Quiz, Return to Quiz]", Arrays.toString(dialog.getItems()));

		// Choice 2 keeps the quiz open; choice 1 saves, toasts and finishes.
		chooseInDialog(2);
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		chooseInDialog(1);
		assertTrue(quiz.isFinishing());
		assertTrue(new QuizStateStore().isQuizInProgress(context()));
		assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast());

		quiz = startTest();
		quiz.onBackPressed();
		// Choice 0 finishes the screen as well.
		chooseInDialog(0);
		assertTrue(quiz.isFinishing());

		quiz = startTest();
		// The menu's Exit Quiz finishes without asking.
		tapMenu(quiz, "Exit Quiz");
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void resumeReturnsToTheSavedQuestionAnswersAndMode() {
		QuizActivity quiz = startTest();
		List<Integer> ids = session().getQuestionIds();
		click(quiz, Views.btnNext);
		click(quiz, Views.btnC);
		tapMenu(quiz, "Save and Exit");

		MainActivity main = launchApp();
		// The held quiz is cleared, so Resume must rebuild it from the saved state.
		application().setQuiz(null);
		tapMenu(main, "Resume Quiz");
		QuizActivity resumed = next(main, QuizActivity.class);
		// Resume restores the same ids, question 2, the checked C and test mode.
		assertEquals(ids, session().getQuestionIds());
		assertEquals("Question 2 of 5", text(resumed, Views.lblQuestion));
		assertEquals(Views.btnC, checked(resumed));
		assertFalse(resumed.getStudyMode());
		// Once resumed, the saved quiz no longer offers Resume on a fresh main screen.
		assertNull(menuItem(launchApp(), "Resume Quiz"));

		pickQuiz(main, 0, 1);
		SelectChapterActivity chapters = next(main, SelectChapterActivity.class);
		// The chapter list offers Resume only after a study quiz was saved from it; resuming
		// brings back study mode with Explain shown.
		assertNull(menuItem(chapters, "Resume Quiz"));
		tapRow(chapters, 1);
		tapMenu(next(chapters, QuizActivity.class), "Save and Exit");
		tapMenu(chapters, "Resume Quiz");
		resumed = next(chapters, QuizActivity.class);
		assertTrue(resumed.getStudyMode());
		assertEquals(View.VISIBLE, resumed.findViewById(Views.btnExpl).getVisibility());
	}

	@Test
	public void gradeScoresTheTestAndMarksEachQuestion() {
		QuizActivity quiz = startTest();
		click(quiz, option(correct(0)));
		click(quiz, Views.btnNext);
		click(quiz, option(wrong(1)));
		tapMenu(quiz, "Grade");
		assertTrue(quiz.isFinishing());

		GradedQuizActivity graded = next(quiz, GradedQuizActivity.class);
		// One correct answer out of five gives 20.00%, and grading finishes the quiz screen.
		assertEquals("Score: 20.00%", graded.getTitle().toString());
		ListAdapter rows = graded.getListAdapter();
		assertEquals(5, rows.getCount());
		View first = rows.getView(0, null, graded.getListView());
		// Each row shows the question code in parentheses, then the text; a longer question is cut
		// short, so the second text ends mid-word.
		assertEquals(session().getQuestionIds().get(0) == 1 ? "(PVT001) When does a wing stall?\nChoose the best answer."
				: "(PVT002) Using the chart in the figure, what is the takeof", text(first, Views.tvGradedQuizQuestion));
		// Icons are compared by identity with the bitmaps the graded screen holds.
		assertSame(graded.correctBitmap, icon(first));
		assertSame(graded.wrongBitmap, icon(rows.getView(1, null, graded.getListView())));
	}

	String text(View row, int viewId) {
		return ((android.widget.TextView) row.findViewById(viewId)).getText().toString();
	}

	Object icon(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(Views.ivFeedbackIcon)).getDrawable()).getBitmap();
	}

	@Test
	public void reviewShowsTheAnswerCheckedAndTheCorrectOneMarked() {
		QuizActivity quiz = startTest();
		click(quiz, option(wrong(0)));
		tapMenu(quiz, "Grade");
		GradedQuizActivity graded = next(quiz, GradedQuizActivity.class);
		tapRow(graded, 0);

		GradedQuestionDetailActivity detail = next(graded, GradedQuestionDetailActivity.class);
		assertEquals("Question 1 of 5", text(detail, Views.lblQuestion));
		// The review checks the user's option, and its explanation starts with the one stored for
		// the question.
		assertEquals(option(wrong(0)), checked(detail));
		assertTrue(text(detail, Views.expl).startsWith(new QuestionDao(detail).getQuestion(session().getQuestionIds().get(0)).getExplanation()));
		// The correct option takes the correct_answer color, and a wrong chosen option is red.
		assertEquals(detail.getColor(R.color.correct_answer), color(detail, option(correct(0))));
		assertEquals(Color.RED, color(detail, option(wrong(0))));

		quiz = studyChapter(0);
		tapMenu(quiz, "Grade");
		graded = next(quiz, GradedQuizActivity.class);
		tapRow(graded, 0);
		detail = next(graded, GradedQuestionDetailActivity.class);
		// In a graded study quiz with no answers, the correct option is labelled and nothing is
		// checked.
		assertTrue(text(detail, option(correct(0))).endsWith(" [CORRECT ANSWER]"));
		assertEquals(RadioGroup.NO_ID, checked(detail));
	}

	int color(Activity screen, int viewId) {
		return ((RadioButton) screen.findViewById(viewId)).getCurrentTextColor();
	}
}
