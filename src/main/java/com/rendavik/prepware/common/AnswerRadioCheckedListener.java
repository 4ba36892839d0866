package com.rendavik.prepware.common;

import android.widget.RadioGroup;

class AnswerRadioCheckedListener implements
        RadioGroup.OnCheckedChangeListener {

    final QuizActivity activity;

    AnswerRadioCheckedListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // ignoreCheck suppresses one answer when the check changes programmatically; it is cleared
        // after every callback.
        if (!activity.ignoreCheck) {
            if (checkedId == Views.btnA) {
                activity.answerChoice("A", activity.getCurrentIndex());
            } else if (checkedId == Views.btnB) {
                activity.answerChoice("B", activity.getCurrentIndex());
            } else if (checkedId == Views.btnC) {
                activity.answerChoice("C", activity.getCurrentIndex());
            }
        }
        // NO_ID arrives when the group is cleared, so nothing is selected then.
        if (activity.choiceMode && checkedId != RadioGroup.NO_ID) {
            activity.selectChoice(checkedId);
        }

        // Reset last so only the next change is ignored.
        activity.ignoreCheck = false;
    }
}
