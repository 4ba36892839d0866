package com.rendavik.prepware.common;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {

    final QuizActivity activity;

    AnswerClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        QuizQuestion q = activity.loadQuestion();
        String choices = q.getFaaFigure();
        boolean hasMultipleChoices = q.hasMultipleChoices();

        // A '|' in the figure field means several choices, so the user picks one in a dialog;
        // otherwise the whole field is the answer.
        if (hasMultipleChoices) {
            activity.showFigureChooser();
        } else {
            activity.startFigureActivity(choices);
        }
    }
}
