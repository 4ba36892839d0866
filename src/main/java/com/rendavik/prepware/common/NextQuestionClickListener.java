/*
 * Moves QuizActivity to the next question and redraws it, stopping at the last question.
 */
package com.rendavik.prepware.common;

import android.view.View;

class NextQuestionClickListener implements
        View.OnClickListener {

    final QuizActivity activity;

    NextQuestionClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(View v) {
        // max is the last valid index: 10 question ids give 9, and an empty list gives -1, so the
        // index never moves.
        int max = activity.application.getQuiz().getQuestionIds().size() - 1;
        if (activity.getQuestionIndex() < max) {
            activity.setQuestionIndex(activity.questionIndex + 1);
            activity.refreshQuestionView();
        }
    }
}
