package com.rendavik.prepware.common;

import android.view.View;

/**
 * Forwards a click on the submit control to the activity's submitAnswer.
 */
class SubmitClickListener implements
        View.OnClickListener {

    final QuizActivity activity;

    SubmitClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        activity.submitAnswer();
    }
}
