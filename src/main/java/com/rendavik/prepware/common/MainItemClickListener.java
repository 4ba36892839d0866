/*
 * On a tap in the main list, stores the row's text as MainActivity.quizName, then shows the
 * app-mode dialog; the row view must be a TextView.
 */
package com.rendavik.prepware.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class MainItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	MainItemClickListener(MainActivity act) {
		this.activity = act;
	}

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        TextView textView = (TextView) childView;
        activity.quizName = textView.getText().toString();
        activity.showAppModeDialog();
    }
}
