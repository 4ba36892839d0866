/*
 * Consumes every long press on a main list item by returning true and doing nothing else.
 */
package com.rendavik.prepware.common;

import android.view.View;
import android.widget.AdapterView;

class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MainActivity activity;

	MainItemLongClickListener(MainActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return true;
	}

}
