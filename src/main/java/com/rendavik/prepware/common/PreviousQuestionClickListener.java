/*
 * Moves QuizActivity back one question and redraws it; a click on the first question is ignored.
 */
package com.rendavik.prepware.common;

import android.view.View;

class PreviousQuestionClickListener implements
        View.OnClickListener {

    final QuizActivity activity;

    PreviousQuestionClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        // Index 0 is the first question, so this guard keeps the index from going negative.
        if (activity.getQuestionIndex() > 0) {
            activity.setQuestionIndex(activity.questionIndex - 1);
            activity.refreshQuestionView();
        }
    }
}
