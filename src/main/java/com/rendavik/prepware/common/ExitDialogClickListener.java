package com.rendavik.prepware.common;

import android.content.DialogInterface;

/**
 * Handles the choice made in the quiz exit dialog, keyed by list position.
 */
class ExitDialogClickListener implements
        DialogInterface.OnClickListener {

    final QuizActivity activity;

    ExitDialogClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(DialogInterface d, int n) {
        // n is the index of the chosen entry in the exit dialog's list
        switch (n) {
        case 0:
            activity.closeQuiz();
            break;
        // Entry 1 calls saveQuiz(true) before closeQuiz; entry 0 only finishes. Other indexes do
        // nothing.
        case 1:
            activity.saveQuiz(true);
            activity.closeQuiz();
            break;
        }
    }
}
