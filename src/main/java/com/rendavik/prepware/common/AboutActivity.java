/*
 * Shows the about page bundled with the app in a WebView under the app's theme. The action bar's
 * Up arrow closes the screen.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the about page bundled as assets/about.html.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate but before setContentView, so any theme it sets is in force
		// when the layout is inflated.
		ThemeHelper.applyTheme(this);

		setContentView(Layouts.about);
		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so Up is only offered when
		// there is one.
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		WebView wv = (WebView) findViewById(Views.aboutWebView);
		wv.loadUrl("file:///android_asset/about.html");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the Up arrow; finishing returns to the screen that started this
		// one.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
