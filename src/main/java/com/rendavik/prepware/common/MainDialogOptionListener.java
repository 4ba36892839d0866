package com.rendavik.prepware.common;

import android.content.DialogInterface;

/**
 * Passes the chosen dialog list index to MainActivity.
 */
class MainDialogOptionListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogOptionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		// index is the position of the picked option in the dialog's list.
		activity.startModeActivity(index);
	}
}
