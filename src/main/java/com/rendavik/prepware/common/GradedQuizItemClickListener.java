/*
 * Opens GradedQuestionDetailActivity for the tapped row of the graded quiz list, passing the row
 * position as "selectedQuestionIndex", so the list position is taken as the question's index in
 * the quiz.
 */
package com.rendavik.prepware.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GradedQuizItemClickListener implements AdapterView.OnItemClickListener{
	final GradedQuizActivity activity;
	
	GradedQuizItemClickListener(GradedQuizActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parentView, View childView, int position,
			long id) {
		Intent moveToQuestionListActivity = new Intent(
				activity.getApplicationContext(),
				GradedQuestionDetailActivity.class);
		
		moveToQuestionListActivity.putExtra("selectedQuestionIndex",
				position);
		activity.startActivity(moveToQuestionListActivity);
	}
}
