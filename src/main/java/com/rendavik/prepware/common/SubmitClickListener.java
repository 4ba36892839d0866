package com.rendavik.prepware.common;

import android.view.View;

/**
 * Forwards a click on the submit control to the activity's showExplanation.
 */
class SubmitClickListener implements
        View.OnClickListener {

    final QuizActivity activity;

    SubmitClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        activity.showExplanation();
    }
}
