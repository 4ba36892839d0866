/*
 * Shows the list of available quizzes and is the app's launch screen. On creation it applies the
 * stored theme, installs the bundled databases and fills the list from a string array. Row clicks
 * and long clicks are handed to listener classes, which call back into startModeActivity,
 * showAppModeDialog or applyThemeForMode. The options menu offers About, Day/Night, Download
 * Figures and, when a saved quiz exists, Resume Quiz; it is rebuilt on every resume so that item
 * stays current.
 */
package com.rendavik.prepware.common;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

public class MainActivity extends ListActivity {
	
	/**
	 * Set to this in onCreate; startModeActivity and onCreateOptionsMenu read it, so they depend
	 * on onCreate having run first.
	 */
	Context context; 
	/**
	 * Passed unchanged as the "quizName" extra by startModeActivity; it starts as an empty string.
	 */
	String quizName = "";
	
	/*
	 * Constants for identifying options menu items.
	 */
	private final int modeDefaultId = 0;	
	/**
	 * Menu item ids given to menu.add and matched in onOptionsItemSelected; each must be distinct
	 * so the switch can tell the items apart.
	 */
	private final int aboutItemId = 1;
	private final int resumeItemId = 2;
	private final int dayNightItemId = 3;
	private final int downloadFigsItemId = 4;
	
	/**
	 * DatabaseManager is a singleton that copies the named asset into the app's database folder
	 * when the file is missing or older than its bundled version.
	 */
	private File prepareDatabase(Context context, String databaseName) {
		DatabaseManager databaseManager = DatabaseManager.getInstance(context);
		return databaseManager.installDatabase(context, databaseName);
	}
	
	/**
	 * Called from onCreate, so both database files are installed before any list click can query
	 * them; the logged existence flags are for debugging only.
	 */
	private void installDatabases(Context context) {
		File databaseFile;
		
		databaseFile = prepareDatabase(context, "falcon.db");
		boolean falconDatabaseExists = fileExists(databaseFile.getAbsolutePath());
		
		Log.i("PrepwareDebug", String.format("falcon db fileExists=%b", falconDatabaseExists));
		
		databaseFile = prepareQuestionsDatabase(context, "questions.jet");
		boolean questionsDatabaseExists = fileExists(databaseFile.getAbsolutePath());
		
		Log.i("PrepwareDebug", String.format("questions db fileExists=%b", questionsDatabaseExists));
	}
	
	private boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
   private File prepareQuestionsDatabase(Context context, String databaseName) {
		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		return dbManager.installDatabase(context, databaseName);
	}   
	
	/**
	 * The index of the chosen entry from R.array.day_night_modes is delivered to
	 * DayNightDialogListener.
	 */
	protected void showDayNightDialog() {
		DialogInterface.OnClickListener dialogClickListener = new DayNightDialogListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder
			.setTitle(R.string.mode_dialog_title)
			.setItems(R.array.day_night_modes, dialogClickListener)
			.show();
	}
	
	/**
	 * Index 0 opens QuizActivity and index 1 opens SelectChapterActivity with studyModeActive set
	 * to true. Any other index returns without starting anything.
	 */
	protected void startModeActivity(int whichMode) {
		Intent intent;
		
		switch (whichMode) {
			case 0: // Quiz Mode
				intent = new Intent(context, QuizActivity.class);
				intent.putExtra("quizName", quizName);
				break;
				
			case 1: // Study Mode
				intent = new Intent(context, SelectChapterActivity.class);
				intent.putExtra("quizName", quizName);
				intent.putExtra("studyModeActive", true);
				break;
				
			default:
				return;
		}

		startActivity(intent);
	}
	
	protected void showAppModeDialog() {
		DialogInterface.OnClickListener dialogClickListener = new AppModeDialogListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder
				.setTitle(R.string.mode_dialog_title)
				.setItems(R.array.app_modes, dialogClickListener)
				.show();
	}
	
	/**
	 * Stores the chosen mode through QuizStateStore, then calls recreate() so onCreate runs again
	 * and ThemeHelper.applyTheme picks the theme up.
	 */
	protected void applyThemeForMode(int whichMode) {
		QuizStateStore stateStore = new QuizStateStore();
		
		switch (whichMode) {
		case 0: // Day Mode
			stateStore.enableDayMode(this);
			setTheme(R.style.AppThemeDark);
			break;
			
		case 1: // Night Mode
			setTheme(R.style.AppThemeDark);
			stateStore.enableNightMode(this);
			break;
			
		default:
			// An unknown index returns before recreate(), so the screen is not rebuilt.
			return;
		}

		recreate();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// The theme must be applied before setContentView, because views inflated earlier would
		// keep the old theme.
		ThemeHelper.applyTheme(context);
		
        setContentView(R.layout.choose_quiz);
        
		installDatabases(context);
		
		String[] quizNamesFromResources = getResources().getStringArray(R.array.quiz_names);
		ListAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, quizNamesFromResources);
		
		setListAdapter(adapter);

		ListView listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setOnItemClickListener(new MainItemClickListener(this));
		listView.setOnItemLongClickListener(new MainItemLongClickListener(this));
		
	}

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	menu.add(Menu.NONE, aboutItemId, Menu.NONE, "About Prepware");
    	
    	QuizStateStore sessionStateStore = new QuizStateStore();
    	// The resume entry appears only while a quiz in progress is stored. onResume invalidates
    	// the menu so this check runs again after returning from a quiz.
    	if (sessionStateStore.isQuizInProgress(context))
    		menu.add(Menu.NONE, resumeItemId, Menu.NONE, "Resume Quiz");
    	
    	menu.add(Menu.NONE, dayNightItemId, Menu.NONE, "Day/Night Mode");
    	menu.add(Menu.NONE, downloadFigsItemId, Menu.NONE, "Download Figures");

    	return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent intent = new Intent();
		
		switch (item.getItemId()) 
		{
			case aboutItemId:
				intent.setClass(this, AboutActivity.class);
				startActivity(intent);
				return true;
				
			// Reads the saved quiz's name and study flag, and clears the stored progress before
			// QuizActivity starts. The "shouldResumeSavedQuiz" extra tells QuizActivity to take
			// the resume path.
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
				
			case dayNightItemId:
				showDayNightDialog();
				return true;

			case downloadFigsItemId:
				intent.setClass(this, DownloadFigsActivity.class);
				startActivity(intent);
				return true;
		}
			
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		// Forces onCreateOptionsMenu to run again so the Resume Quiz item matches the current
		// saved state.
		invalidateOptionsMenu();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();		
	}
   
}
