/*
 * Lists the chapters of the quiz named in the incoming intent, showing each chapter's title and
 * its question count. Chapter clicks go to ChapterItemClickListener. The options menu offers
 * Resume Quiz when saved progress exists, and the Up button closes the screen.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectChapterActivity extends ListActivity {
	
	String quizName;

	/*
	 * Constants for identifying options menu items.
	 */
	private final int firstItemId = 0;
	private final int resumeItemId = 2;
	
	/**
	 * Chapter numbers are list positions plus one and are used as keys into the count map;
	 * chapters missing from the map show 0. For example, three titles with counts {1:12, 3:5} give
	 * "12 questions", "0 questions" and "5 questions". The map keys must match the from-array
	 * given to SimpleAdapter.
	 */
	private List<Map<String, String>> loadChapterItems(String quizName) {
		List<Map<String, String>> resultData = new ArrayList<Map<String, String>>();

		QuestionDao dao = new QuestionDao(this);
		HashMap<Integer, Integer> questionCounts = dao.getQuestionCountsByChapter(this, quizName);
		
		QuizInfoDao infoDao = new QuizInfoDao(this);
		ArrayList<String> chapterTitles = infoDao.getChapterTitles(quizName);
		       
		for (int i=0; i < chapterTitles.size(); i++) {
	        	Integer chapterNumber = i + 1;
	        	Integer questionCount = questionCounts.get(chapterNumber);
	        	
	        	if (questionCount == null)
	        		questionCount = 0;
	        	
	        	Map<String, String> item = new HashMap<String, String>();  
	        	item.put("chaptertitle", chapterTitles.get(i));
	        	item.put("numq", String.format(Locale.getDefault(), "%d questions", questionCount));
	        	
	            resultData.add(item);  
	    }
		
		return resultData;
		
	}
	
	/**
	 * Shows an informational dialog with no buttons; it can be dismissed by tapping outside it or
	 * pressing Back.
	 */
	protected void showNoQuestionsDialog() {

		new AlertDialog.Builder(
				SelectChapterActivity.this).setTitle("No Questions Available")
				.setMessage(
						"Please choose a chapter with questions available for study.")
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ThemeHelper.applyTheme(this);
		
		ActionBar actionBar = getActionBar();
		// getActionBar can return null when the theme has no action bar, so the Up arrow is
		// enabled only when one exists.
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		Intent intent = getIntent();
		quizName = intent.getStringExtra("quizName");
		
		List<Map<String, String>> data = loadChapterItems(quizName);     
		
		SimpleAdapter adapter = new SimpleAdapter(this, 
				data,
				android.R.layout.simple_list_item_2,      
				new String[] { "chaptertitle", "numq" }, 
				new int[] { android.R.id.text1,
				android.R.id.text2 });
		
		setListAdapter(adapter);

		ListView listView = getListView();
		listView.setOnItemClickListener(new ChapterItemClickListener(this));
		
	}
	
   @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	QuizStateStore sessionStateStore = new QuizStateStore();
    	if (sessionStateStore.isQuizInProgress(this))
    		menu.add(Menu.NONE, resumeItemId, Menu.NONE, "Resume Quiz");
    		
    	return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent();

		switch (item.getItemId()) {
		// Same resume flow as MainActivity: the stored progress is cleared before QuizActivity
		// starts with the resume extra.
		case resumeItemId:
					
			QuizStateStore sessionStateStore = new QuizStateStore();
			
			Quiz quiz = sessionStateStore.loadQuizInProgress(this);
			Boolean studyMode = sessionStateStore.isStudyModeActive(this);
			
			Intent resumeIntent = new Intent(this, QuizActivity.class);
	        resumeIntent.putExtra("shouldResumeSavedQuiz", true);
	        resumeIntent.putExtra("studyModeActive", studyMode);
	        resumeIntent.putExtra("quizName", quiz.getQuizName());
			
			sessionStateStore.clearQuizInProgress(this);
				
			startActivity(resumeIntent);
			
			return true;
			
	    case android.R.id.home: 
		     // This is called when the Home (Up) button is pressed
		     // in the Action Bar.
		      finish();
		      return true;
		      
		}


	return super.onOptionsItemSelected(item);
}
	
	@Override
	protected void onResume() {
		// Rebuilds the menu so the Resume item reflects any progress saved while away.
		invalidateOptionsMenu();
		super.onResume();
	}

}
