/*
 * Handles a tap on the figure button by reading the current question's FAA figure name from
 * GradedQuestionDetailActivity and opening FigureActivity with it under the "faa_figure" extra.
 */
package com.rendavik.prepware.common;

import android.content.Intent;
import android.view.View;

class FigureButtonListener implements View.OnClickListener {
	
	final GradedQuestionDetailActivity activity; 
	
	FigureButtonListener(GradedQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String faaFigure = activity.getQuestion().getFaaFigure();
		Intent figureIntent = new Intent(activity,
				FigureActivity.class);
		figureIntent.putExtra("faa_figure", faaFigure);
		activity.startActivity(figureIntent);

	}

}
