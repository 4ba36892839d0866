/*
 * Turns a tap on a chapter row into a study-mode quiz launch: the row position becomes a chapter
 * number, that chapter's question count is looked up, and an empty chapter gets a dialog instead
 * of a quiz.
 */
package com.rendavik.prepware.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final SelectChapterActivity activity;

    ChapterItemClickListener(SelectChapterActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
        // Rows are 0-based and chapters 1-based, so position 0 maps to chapter 1 and rows must
        // appear in chapter order.
        Integer chapterNumber = Integer.valueOf(position + 1);
        Integer questionCount = new QuestionDao(this.activity).getQuestionCountsByChapter(this.activity, this.activity.quizName).get(chapterNumber);
        // A chapter absent from the count map is treated the same as one with zero questions.
        if (questionCount == null || questionCount.intValue() == 0) {
            this.activity.showNoQuestionsDialog();
            return;
        }
        Intent intent = new Intent(this.activity, QuizActivity.class);
        intent.putExtra("quizName", this.activity.quizName);
        intent.putExtra("chapnum", chapterNumber);
        intent.putExtra("studyModeActive", true);
        this.activity.startActivity(intent);
    }
}
