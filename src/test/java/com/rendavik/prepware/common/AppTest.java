/*
 * Launches the app through its launcher intent and checks the main screen's quiz list and
 * installed databases. It also covers the mode dialog that leads to a quiz or to a chapter list,
 * the stored day/night choice and the theme it gives each screen, the About page, and Up on an
 * inner screen.
 */
package com.rendavik.prepware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** The start, the quiz and mode choice, MainActivity's menu, Up. */
public class AppTest extends AppTestBase {

	@Test
	public void startInstallsDatabasesAndListsQuizzes() {
		MainActivity main = launchApp();

		ListView list = main.getListView();
		// The list holds exactly two quizzes, with the Private Pilot quiz first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(PRIVATE, list.getAdapter().getItem(0));
		assertEquals("Instrument Rating", list.getAdapter().getItem(1));
		assertEquals(Styles.AppTheme, main.getThemeResId());
		// Launching alone must have copied both database files into the app's database folder,
		// each non-empty.
		for (String name : new String[] { "falcon.db", "questions.jet" }) {
			File installed = context().getDatabasePath(name);
			assertTrue(name, installed.length() > 0);
		}
	}

	@Test
	public void quizRowOffersTestAndStudyModes() {
		MainActivity main = launchApp();
		tapRow(main, 0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Choose a Mode", shadow.getTitle().toString());
		assertEquals("Test", shadow.getItems()[0].toString());
		assertEquals("Study", shadow.getItems()[1].toString());

		// Item 0 (Test) on row 0 goes straight to the quiz screen, titled with the quiz name plus
		// " Quiz", and not in study mode.
		shadow.clickOnItem(0);
		QuizActivity quiz = next(main, QuizActivity.class);
		assertEquals(PRIVATE + " Quiz", quiz.getTitle().toString());
		assertFalse(quiz.getStudyMode());

		// Study (mode 1) on row 1 opens the chapter list for that quiz instead of a quiz.
		pickQuiz(main, 1, 1);
		SelectChapterActivity chapters = next(main, SelectChapterActivity.class);
		assertEquals("Instrument Rating", chapters.quizName);
	}

	@Test
	public void dayNightModeIsStoredAndRecreatesTheScreenInThatTheme() {
		ActivityController<MainActivity> controller = launchController();

		tapMenu(controller.get(), "Day/Night Mode");
		// Item 1 turns day mode off in the store and recreates the main screen in the dark theme;
		// a quiz started afterwards picks up the same theme.
		chooseInDialog(1);
		assertFalse(new QuizStateStore().isDayMode(context()));
		assertEquals(Styles.AppThemeDark, controller.get().getThemeResId());
		QuizActivity quiz = startTest();
		assertEquals(Styles.AppThemeDark, quiz.getThemeResId());

		tapMenu(controller.get(), "Day/Night Mode");
		// Item 0 switches back to day mode and the light theme.
		chooseInDialog(0);
		assertTrue(new QuizStateStore().isDayMode(context()));
		assertEquals(Styles.AppTheme, controller.get().getThemeResId());
	}

	@Test
	public void aboutShowsTheBundledPage() {
		MainActivity main = launchApp();
		tapMenu(main, "About Prepware");

		AboutActivity about = next(main, AboutActivity.class);
		ShadowWebView web = shadowOf((WebView) about.findViewById(Views.aboutWebView));
		assertEquals("file:///android_asset/about.html", web.getLastLoadedUrl());
	}

	@Test
	public void upClosesTheInnerScreen() {
		MainActivity main = launchApp();
		tapMenu(main, "About Prepware");
		AboutActivity about = next(main, AboutActivity.class);

		// Simulates a tap on the Up arrow, which must finish the About screen.
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
