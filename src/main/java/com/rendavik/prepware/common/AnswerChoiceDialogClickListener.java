package com.rendavik.prepware.common;

import android.content.DialogInterface;

class AnswerChoiceDialogClickListener implements
        DialogInterface.OnClickListener {

    final QuizActivity activity;

    AnswerChoiceDialogClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    /**
     * n indexes the '|'-split figure list, so the dialog entries must be listed in the same order
     * as the split parts.
     */
    @Override public void onClick(DialogInterface d, int n) {
        String[] choices = activity.loadQuestion().getFaaFigure()
                .split("\\|");
        String choice = choices[n];
        activity.startFigureActivity(choice);
    }
}
