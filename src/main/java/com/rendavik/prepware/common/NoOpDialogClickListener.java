/*
 * A dialog click handler that takes no action for any button or list entry it is attached to.
 */
package com.rendavik.prepware.common;

import android.content.DialogInterface;

class NoOpDialogClickListener implements
        DialogInterface.OnClickListener {

    final QuizActivity activity;

    NoOpDialogClickListener(QuizActivity quizActivity) {
        activity = quizActivity;
    }

    @Override public void onClick(DialogInterface d, int n) {
        // intentionally does nothing
    }
}
