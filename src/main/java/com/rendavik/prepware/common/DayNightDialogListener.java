package com.rendavik.prepware.common;

import android.content.DialogInterface;

/**
 * Passes the chosen Day/Night mode's list index to MainActivity.
 */
class DayNightDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DayNightDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position of the picked mode in the dialog's list.
		activity.applyThemeForMode(which);
	}
}
