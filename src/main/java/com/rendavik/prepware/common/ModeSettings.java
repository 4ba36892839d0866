package com.rendavik.prepware.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The study-mode setting of the quiz now running. QuizActivity records it, so the graded screens
 * read the mode of the quiz that was graded. Kept in the same preferences file as QuizStateStore.
 */
public class ModeSettings {

	private final String prefsFileName = "PrepwarePrefsFile";
	private final Context context;

	public ModeSettings(Context ctx) {
		context = ctx;
	}

	public void setStudyModeActive(boolean studyModeActive) {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("studyModeActive", studyModeActive);
		editor.commit();
	}

	public Boolean isStudyModeActive() {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		return prefs.getBoolean("studyModeActive", false);
	}
}
