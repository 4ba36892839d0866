/*
 * Holds one quiz's state as parallel lists indexed by question position: question ids, correct
 * answers, user answers and answer results. The two building constructors fetch ids from
 * QuestionDao, either for the whole quiz or for one chapter, then the matching correct choices,
 * and fill user answers with "" and results with false. The no-arg constructor leaves every list
 * null for QuizStateStore to fill through setters. Scoring compares user and correct answers
 * position by position.
 */
package com.rendavik.prepware.common;

import android.content.Context;

import java.util.ArrayList;

public class Quiz  {

	private ArrayList<Integer> questionIds;
	private ArrayList<String> correctAnswers;
	private String quizName;
	/**
	 * Filled with false at construction and otherwise only replaced through setAnswerResults;
	 * nothing here updates it from isAnswerCorrect.
	 */
	private ArrayList<Boolean> answerResults;
	/**
	 * Always "UNUSED" and read only by toString.
	 */
	private String dbName;
	private ArrayList<String> userAnswers;
	
	
	public Quiz() {
		dbName = "UNUSED";
		
	}
	
	public Quiz(Context ctx, String quizName) {
		this.quizName = quizName;
		
		QuestionDao questionHelper = new QuestionDao(ctx);
		dbName = "UNUSED";
		
		// setup the questions and their correct answers
		questionIds = questionHelper.getQuestionIdsForQuiz(quizName);		
		this.setCorrectAnswers(questionHelper.getCorrectChoices(questionIds));

		// setup placeholders to hold user selections
		Integer n = questionIds.size();
		userAnswers = new ArrayList<String>();
		for (int i = 0; i < n; ++i) {
			userAnswers.add("");
		}
		
		// setup placeholders to hold answer results
		answerResults = new ArrayList<Boolean>();
		for (int i = 0; i < n; ++i) {
			answerResults.add(false);
		}
	
	}

	public Quiz(Context ctx, String quizName, Integer chapterNumber) {
		this.quizName = quizName;
		
		QuestionDao questionHelper = new QuestionDao(ctx);
		dbName = "UNUSED";
		
		// setup the questions and their correct answers
		questionIds = questionHelper.getRandomQuestionIds(chapterNumber, quizName);		
		this.setCorrectAnswers(questionHelper.getCorrectChoices(questionIds));

		// setup placeholders to hold user selections
		Integer n = questionIds.size();
		userAnswers = new ArrayList<String>();
		for (int i = 0; i < n; ++i) {
			userAnswers.add("");
		}
		
		// setup placeholders to hold answer results
		answerResults = new ArrayList<Boolean>();
		for (int i = 0; i < n; ++i) {
			answerResults.add(false);
		}
	
	}

	/**
	 * Compares with compareTo; an unanswered question holds "" and so never matches a non-empty
	 * choice. qi must be valid in both lists.
	 */
	public Boolean isAnswerCorrect(Integer qi) {
		Boolean result = false;
		int cmp = userAnswers.get(qi).compareTo(correctAnswers.get(qi));
		if (cmp == 0) {
			result = true;
		}
		return result;
	}
	
	// sets every user answer to "B"
	public void fillAnswersWithB() {
		int n = numberOfQuestions();
		for (int i = 0; i < n; ++i) {
			userAnswers.set(i, "B");
		}		
	}
	
	// sets all answers to be correct
	public void fillAnswersWithCorrect() {
		// Needs correctAnswers at least as long as questionIds, or get throws
		// IndexOutOfBoundsException.
		int n = numberOfQuestions();
		for (int i = 0; i < n; ++i) {
			String correctAnswer = correctAnswers.get(i);
			userAnswers.set(i, correctAnswer);
		}		
	}
	
	public void setQuizName(String quizName) {
		this.quizName = quizName;
	}

	public void setCorrectAnswers(ArrayList<String> correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public void setAnswerResults(ArrayList<Boolean> answerResults) {
		this.answerResults = answerResults;
	}

	public ArrayList<String> getCorrectAnswers() {
		return correctAnswers;
	}
	
	public void setQuestionIds(ArrayList<Integer> questionIds) {
		this.questionIds = questionIds;
	}

	public ArrayList<Boolean> getAnswerResults() {
		return answerResults;
	}

	public void setUserAnswers(ArrayList<String> userAnswers) {
		this.userAnswers = userAnswers;
	}


	public ArrayList<Integer> getQuestionIds() {
		return questionIds;
	}

	public String getQuizName() {
		return quizName;
	}

	public ArrayList<String> getUserAnswers() {
		return userAnswers;
	}

	public int numberOfQuestions() {
		return questionIds.size();
	}
	
	public Integer countCorrectAnswers() {
		Integer score = 0;
		Integer numQuestions = numberOfQuestions(); 
		for (int i = 0; i < numQuestions; ++i) {
			Boolean isCorrect = isAnswerCorrect(i);
			if (isCorrect) {
				score += 1;
			}
		}
		return score;
	}

	/**
	 * The cast makes the division float: 7 of 9 correct gives 7/9*100 = 77.78, formatted "77.78%";
	 * with zero questions 0/0 is NaN, printed "NaN%".
	 */
	public String getScorePercent() {
		Integer score = countCorrectAnswers();
		Integer numQuestions = numberOfQuestions();
		Float percentNum = (float) score / numQuestions * 100;
		String percent = String.format("%3.2f%%", percentNum);
		return percent;
	}

	
	@Override
	public String toString() {
		return "Quiz [dbName=" + dbName + ", #questionPrimaryKeys=" + questionIds.size() + ", #correctAnswers="
				+ correctAnswers.size() + ", quizName=" + quizName
				+ ", numberOfQuestions()=" + numberOfQuestions() + "]";
	}


	
	
}
