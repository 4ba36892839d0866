package com.rendavik.prepware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * Drives the app as a user does: launched as Android launches it, then rows, dialog items and
 * menu items tapped, each started screen built from the intent that the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String PRIVATE = "Private Pilot";

	/** Each test is a new start of the app's process: the DatabaseManager singleton starts unset. */
	@Before
	public void newProcess() throws Exception {
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	Context context() {
		return RuntimeEnvironment.getApplication();
	}

	PrepwareApplication application() {
		return (PrepwareApplication) RuntimeEnvironment.getApplication();
	}

	ActivityController<MainActivity> launchController() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	MainActivity launchApp() {
		return launchController().get();
	}

	/** Builds the screen that the given one started last; it must be of the given class. */
	<T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	void tapRow(ListActivity screen, int position) {
		ListView list = screen.getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	void chooseInDialog(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The item titled so in the screen's options menu as it is built now, or null. */
	MenuItem menuItem(Activity screen, String title) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		return menu.findMenuItem(title);
	}

	void tapMenu(Activity screen, String title) {
		assertTrue(screen.onOptionsItemSelected(menuItem(screen, title)));
	}

	String text(Activity screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}

	void click(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
	}

	/** The radio button of answer "A", "B" or "C". */
	int option(String answer) {
		return new int[] { Views.btnA, Views.btnB, Views.btnC }["ABC".indexOf(answer)];
	}

	/** Picks the quiz on the main screen, then the mode (0 Test, 1 Study). */
	void pickQuiz(MainActivity main, int row, int mode) {
		tapRow(main, row);
		chooseInDialog(mode);
	}

	/** A test of the whole Private Pilot quiz. */
	QuizActivity startTest() {
		MainActivity main = launchApp();
		pickQuiz(main, 0, 0);
		return next(main, QuizActivity.class);
	}

	/** Studies the given chapter row of the Private Pilot quiz. */
	QuizActivity studyChapter(int row) {
		MainActivity main = launchApp();
		pickQuiz(main, 0, 1);
		SelectChapterActivity chapters = next(main, SelectChapterActivity.class);
		tapRow(chapters, row);
		return next(chapters, QuizActivity.class);
	}
}
