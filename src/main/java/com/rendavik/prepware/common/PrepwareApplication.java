package com.rendavik.prepware.common;

import android.app.Application;

/**
 * Holds the quiz that is running, so every screen of a quiz session works on the same Quiz.
 */
public class PrepwareApplication extends Application {

	private Quiz quiz;

	public Quiz getQuiz() {
		return quiz;
	}

	public void setQuiz(Quiz quiz) {
		this.quiz = quiz;
	}

	public void startQuiz(String quizName) {
		quiz = new Quiz(this, quizName);
	}

	public void startChapterQuiz(String quizName, Integer chapterNumber) {
		quiz = new Quiz(this, quizName, chapterNumber);
	}
}
