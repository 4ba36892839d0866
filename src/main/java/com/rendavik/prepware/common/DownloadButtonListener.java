/*
 * Click listener that calls startDownload on its DownloadFigsActivity for any click, whatever view
 * was clicked.
 */
package com.rendavik.prepware.common;

import android.view.View;

class DownloadButtonListener implements View.OnClickListener {
	
	final DownloadFigsActivity activity;
	
	DownloadButtonListener(DownloadFigsActivity parentActivity) {
		this.activity = parentActivity;
	}
		
	@Override
	public void onClick(View view) {

		activity.startDownload();
	}
}
