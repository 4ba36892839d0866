package com.rendavik.prepware.common;

import android.content.DialogInterface;

/**
 * Forwards the dialog button identifier to MainActivity.
 */
class MainDialogButtonListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position of the picked mode in the dialog's list.
		activity.applyThemeForMode(which);
	}
}
