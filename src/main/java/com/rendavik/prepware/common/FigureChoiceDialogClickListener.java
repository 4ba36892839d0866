/*
 * Opens the figure picked in the figure-choice dialog by splitting the current question's figure
 * string on '|' and passing the chosen entry on.
 */
package com.rendavik.prepware.common;

import android.content.DialogInterface;

class FigureChoiceDialogClickListener implements
        DialogInterface.OnClickListener {

    final QuizActivity activity;

    FigureChoiceDialogClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(DialogInterface d, int n) {
        String[] figures = activity.loadQuestion().getFaaFigure()
                .split("\\|");
        // n indexes the split list, so "A|B" with n=1 gives "B".
        String figure = figures[n];
        activity.startFigureActivity(figure);
    }
}
