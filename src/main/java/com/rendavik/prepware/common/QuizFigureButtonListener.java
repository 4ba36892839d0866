package com.rendavik.prepware.common;

import android.view.View;

class QuizFigureButtonListener implements View.OnClickListener {

    final QuizActivity activity;

    QuizFigureButtonListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        QuizQuestion q = activity.loadQuestion();
        String faaFigure = q.getFaaFigure();
        boolean hasMultipleFigures = q.hasMultipleFigures();

        // A '|' in the figure field means several figures, so the user picks one in a dialog;
        // otherwise the whole field names the figure.
        if (hasMultipleFigures) {
            activity.showFigureChooser();
        } else {
            activity.startFigureActivity(faaFigure);
        }
    }
}
