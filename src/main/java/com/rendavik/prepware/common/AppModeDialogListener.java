package com.rendavik.prepware.common;

import android.content.DialogInterface;

/**
 * Passes the chosen app mode's list index to MainActivity.
 */
class AppModeDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	AppModeDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		// index is the position of the picked option in the dialog's list.
		activity.startModeActivity(index);
	}
}
