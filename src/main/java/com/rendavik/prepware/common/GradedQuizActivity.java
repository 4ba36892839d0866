/*
 * Lists every question of the finished quiz with its summary and a check or cross icon, and titles
 * the screen with the score. Rows come from the application's current quiz question ids, and each
 * row's icon uses isAnswerCorrect at that row's position, so the id list and the answer lists must
 * line up. Taps go to GradedQuizItemClickListener.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GradedQuizActivity extends ListActivity {
  QuestionDao quizRepository;
  Context context;
  /**
   * The two bitmaps are decoded once in onCreate and shared by every row.
   */
  Bitmap correctBitmap;
  Bitmap wrongBitmap;
  
  private PrepwareApplication getPrepwareApplication() {
	  return (PrepwareApplication) this.getApplication();
  }
  @Override
  public void onBackPressed () {
	  super.onBackPressed();
	  Log.i("PrepwareDebug", "onBackPressed");
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    context = this;

	ThemeHelper.applyTheme(this);
	 
    setContentView(Layouts.graded_quiz);
    ActionBar actionBar = getActionBar();
    if (null != actionBar) {
    	actionBar.setDisplayHomeAsUpEnabled(true);
    }
    this.quizRepository = new QuestionDao(this);
    
    //set the title to the score
    String score = this.getPrepwareApplication().getQuiz().getScorePercent();
    String titleText = String.format("Score: %s", score);
    setTitle(titleText);
    
    correctBitmap = BitmapFactory.decodeResource(getResources(), Drawables.greencheckmark);
    wrongBitmap = BitmapFactory.decodeResource(getResources(), Drawables.redxmark);

    ArrayList<Integer> questionIds = this.getPrepwareApplication().getQuiz().getQuestionIds();
    // Row position doubles as the quiz index when the adapter picks an icon.
    GradedQuizAdapter adapter = new GradedQuizAdapter(this, Layouts.graded_quiz_row, questionIds);
    setListAdapter(adapter);
    this.getListView().setOnItemClickListener(new GradedQuizItemClickListener(this));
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


  private class GradedQuizAdapter extends ArrayAdapter<Integer> {

	  private ArrayList<Integer> items;

	  public GradedQuizAdapter(Context context, int textViewResourceId, ArrayList<Integer> items) {
		  super(context, textViewResourceId, items);
		  this.items = items;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  // A recycled row is reused; its text and icon are set again whenever q is non-null.
		  View v = convertView;
		  if (v == null) {
			  LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  v = vi.inflate(Layouts.graded_quiz_row, null);
		  }
		  Integer q = items.get(position);
		  if (q != null) {

			  TextView tt = (TextView) v.findViewById(Views.tvGradedQuizQuestion);
			  ImageView ivFeedbackIcon = (ImageView) v.findViewById(Views.ivFeedbackIcon);

			  if (tt != null) {
				  // Each bind calls getQuestionSummary, so scrolling repeats the lookup.
				  tt.setText(quizRepository.getQuestionSummary(q));
			  }

			  if (ivFeedbackIcon != null) {
				  // Uses position rather than q, since answers are stored by quiz position.
				  boolean isCorrect = getPrepwareApplication().getQuiz().isAnswerCorrect(position);
				  ivFeedbackIcon.setImageBitmap(isCorrect ? correctBitmap : wrongBitmap);
			  }

		  }

		  return v;

	  }

  }  
   
}
