/*
 * Shows one or more figures named in the faa_figure extra in a zoomable WebView. The extra is
 * split on '|', FigureResolver turns each name into a URL, and the URLs are joined into one HTML
 * page where each image follows a heading with its file name.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Locale;

public class FigureActivity extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ThemeHelper.applyTheme(this);
		
		setContentView(Layouts.figure);
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		Intent i = getIntent();
	    String faaFigure = i.getStringExtra("faa_figure"); 
	    // The extra is required here; split takes a regular expression, hence the escaped pipe, so
	    // a|b yields the two names a and b.
	    String[] figures = faaFigure.split("\\|");
	    
	   
	    
	    //now resolve each filename
	    ArrayList<String> resolvedFigures = new ArrayList<String>();
	    FigureResolver figureResolver = new FigureResolver(this);
	    
	    for (String resourceName : figures) {
	    	String url = figureResolver.resolveFigureUrl(resourceName);
	    	Log.e("FigFinder", "url=" + url);
	    	resolvedFigures.add(url);	    
	    }
	    
	    WebView wv = (WebView)findViewById(Views.figWebView);
        wv.getSettings().setBuiltInZoomControls(true);
        
	    
	    String htmlBegin = "<body>";
	    String htmlEnd = "<body>";
	    String body = htmlBegin;
	    for (String path : resolvedFigures) {
		    // The heading is the text after the last slash; with no slash lastIndexOf gives -1 and
		    // the whole path is used, so dir/fig1.png gives fig1.png.
		    int pos = path.lastIndexOf('/');
		    int len = path.length();
		    String fileName = path.substring(pos + 1, len);
		    String imgSource = String.format(Locale.getDefault(), "<h3>%s</h3><img src=\"%s\" >", fileName,path);
		    body +=imgSource;
	    }
	    String html = body + htmlEnd;
	   	  
       
        wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
