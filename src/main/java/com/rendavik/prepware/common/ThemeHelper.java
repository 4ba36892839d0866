/*
 * Sets the light or dark theme on a context from the stored day-mode flag; each caller runs it
 * before setContentView so views inflate with that theme.
 */
package com.rendavik.prepware.common;

import android.content.Context;

public class ThemeHelper {
	public static void applyTheme (Context context) {
		Boolean mode = new QuizStateStore().isDayMode(context);
		if (mode.booleanValue()) { //day
			context.setTheme(Styles.AppTheme);
		}
		else { //night
			context.setTheme(Styles.AppThemeDark);
		}

	}
}
