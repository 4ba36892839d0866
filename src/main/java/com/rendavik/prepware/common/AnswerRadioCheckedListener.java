/*
 * Turns a radio-button choice in QuizActivity into a stored answer letter for the current
 * question, and in study mode shows feedback for the chosen option.
 */
package com.rendavik.prepware.common;

import android.widget.RadioGroup;

class AnswerRadioCheckedListener implements
        RadioGroup.OnCheckedChangeListener {

    final QuizActivity activity;

    AnswerRadioCheckedListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // suppressCheck suppresses one answer when the check changes programmatically; it is cleared
        // after every callback.
        if (!activity.suppressCheck) {
            // An id that matches none of the three buttons stores nothing.
            if (checkedId == Views.btnA) {
                activity.storeAnswer("A", activity.getQuestionIndex());
            } else if (checkedId == Views.btnB) {
                activity.storeAnswer("B", activity.getQuestionIndex());
            } else if (checkedId == Views.btnC) {
                activity.storeAnswer("C", activity.getQuestionIndex());
            }
        }
        // NO_ID arrives when the group is cleared, so no feedback is shown then.
        if (activity.studyMode && checkedId != RadioGroup.NO_ID) {
            activity.showOptionResult(checkedId);
        }

        activity.suppressCheck = false;
    }
}
