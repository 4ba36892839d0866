package com.rendavik.prepware.common;

import android.view.View;

/**
 * Forwards a click on the Explain button to the activity's showExplanation.
 */
class ExplainClickListener implements
        View.OnClickListener {

    final QuizActivity activity;

    ExplainClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        activity.showExplanation();
    }
}
