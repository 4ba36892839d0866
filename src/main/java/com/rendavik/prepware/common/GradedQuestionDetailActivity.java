/*
 * Shows one question of a finished quiz read-only, with the user's answer selected, the
 * explanation and answer marking. The selectedQuestionIndex extra picks a question id from the
 * application's current quiz; QuestionDao loads the question text, while the user's and correct
 * answers come from the quiz's lists at that same index. In study mode the correct choice gets a
 * text label; otherwise it is colored, and a wrong selection turns red. The figure button appears
 * only when the question has figure names.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class GradedQuestionDetailActivity extends Activity {

	PrepwareApplication app;
	private Integer questionIndex;
	RadioGroup answerGroup;
	RadioButton optionA;
	RadioButton optionB;
	RadioButton optionC;
	Button viewFigButton;
	TextView explanationView;

	/**
	 * Each call queries QuestionDao afresh, so showQuestion and updateAnswerColors each load the
	 * question themselves; questionIndex must lie within the quiz's id list.
	 */
	final QuizQuestion getQuestion() {
		ArrayList<Integer> questions = app.getQuiz().getQuestionIds();
		Integer currentQuestionId = questions.get(this.questionIndex);
		QuestionDao questionDao = new QuestionDao(this);
		QuizQuestion question = questionDao.getQuestion(currentQuestionId);
		return question;
	}
	/**
	 * Answers are the single letters A, B or C; any other value clears the group so no choice
	 * looks selected.
	 */
	private void highlightAnswer (final String answer) {
		RadioButton answerControl = null;
		if ("A".compareTo(answer) == 0) {
			answerControl = this.optionA;
		}
		else if ("B".compareTo(answer) == 0) {
			answerControl = this.optionB;
		}
		else if ("C".compareTo(answer) == 0) {
			answerControl = this.optionC;
		}
		else {
			//no item selected
			this.answerGroup.clearCheck();
			return;
		}
		this.answerGroup.check(answerControl.getId());
	}


	private Boolean isStudyMode() {
		ModeSettings modeSettings = new ModeSettings(this);
		return modeSettings.isStudyModeActive();
	}

	//will refresh with the given question
	private void showQuestion(){

		// Option texts are set before updateAnswerColors runs, because in study mode it replaces
		// the correct option's text with a labeled version.
		QuizQuestion question = getQuestion();
		showQuestionNumber();

		TextView txtQuestion = (TextView)this.findViewById(Views.question);
		txtQuestion.setText(String.format(Locale.getDefault(), "(%s) %s", question.getStem(), question.getQuestion()));
		optionA.setText(question.getAnswerA());
		optionB.setText(question.getAnswerB());
		optionC.setText(question.getAnswerC());

		//show the figure button if there is a figure for the question
		if (question.getFaaFigure().length() > 0) {
			viewFigButton.setVisibility(View.VISIBLE);
		}
		else {
			//no figure, hide the button
			viewFigButton.setVisibility(View.GONE);
		}

		explanationView.setText(question.getExplanation());

		// Answers are stored by quiz position, not by question id, in step with getQuestionIds.
		String selectedAnswer = app.getQuiz().getUserAnswers().get(this.questionIndex);
		highlightAnswer(selectedAnswer);

		updateAnswerColors();


	}

	private void showQuestionNumber() {
		// Shows a 1-based position: index 0 of a 20-question quiz reads Question 1 of 20.
		String questionNumberText = String.format("Question %d of %d", this.questionIndex + 1, app.getQuiz().getQuestionIds().size());
		TextView questionNumberTextView = (TextView) findViewById(Views.lblQuestion);
		questionNumberTextView.setText(questionNumberText);
	}

	/**
	 * Marks the correct answer and, outside study mode, colors the correct answer
	 * and the wrong selected answer (in red text)
	 */
	private void updateAnswerColors () {
		QuizQuestion questionObject = getQuestion();
		final String selectedAnswer = app.getQuiz().getUserAnswers().get(questionIndex);
		final String correctAnswer = app.getQuiz().getCorrectAnswers().get(this.questionIndex);
		Boolean isCorrect = app.getQuiz().isAnswerCorrect(this.questionIndex);

		//in study mode, label the correct answer
		if (isStudyMode()) {
			// Study mode changes only the text; no color is applied to either answer.
			RadioButton correctButton = null;
			if ("A".compareTo(correctAnswer) == 0) {
				correctButton = this.optionA;
				correctButton.setText(questionObject.getAnswerA() + " [CORRECT ANSWER]");
			}
			else if ("B".compareTo(correctAnswer) == 0) {
				correctButton = this.optionB;
				correctButton.setText(questionObject.getAnswerB() + " [CORRECT ANSWER]");
			}
			else if ("C".compareTo(correctAnswer) == 0) {
				correctButton = this.optionC;
				correctButton.setText(questionObject.getAnswerC() + " [CORRECT ANSWER]");
			}
		}
		else {
			if ("A".compareTo(correctAnswer) == 0) {
				optionA.setTextColor(getResources().getColor(ColorResourceIds.correct_answer));
			}
			else if ("B".compareTo(correctAnswer) == 0) {
				optionB.setTextColor(getResources().getColor(ColorResourceIds.correct_answer));
			}
			else if ("C".compareTo(correctAnswer) == 0) {
				optionC.setTextColor(getResources().getColor(ColorResourceIds.correct_answer));
			}

			RadioButton wrongButton = null;
			// A correct answer leaves nothing more to color; otherwise a selected A, B or C turns
			// red, and any other selected value leaves only the correct choice colored.
			if (isCorrect) {
				return; //no wrong button, answer was correct
			}
			if ("A".compareTo(selectedAnswer) == 0) {
				wrongButton = this.optionA;
			}
			else if ("B".compareTo(selectedAnswer) == 0) {
				wrongButton = optionB;
			}
			else if ("C".compareTo(selectedAnswer) == 0) {
				wrongButton = optionC;
			}
			else {
				//no wrong button to highlight
				return;
			}
			wrongButton.setTextColor(Color.RED);
		}
	}

	
	private void setupFigureButton() {
		viewFigButton.setOnClickListener(new FigureButtonListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ThemeHelper.applyTheme(this);

		setContentView(Layouts.graded_question_detail);
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		// Defaults to 0, the first question, when the extra is absent.
		this.questionIndex = intent.getIntExtra("selectedQuestionIndex", 0);


		// The application object holds the quiz whose lists every method here indexes.
		app = (PrepwareApplication)this.getApplication();

		optionA = (RadioButton)this.findViewById(Views.btnA);
		optionB = (RadioButton)this.findViewById(Views.btnB);
		optionC = (RadioButton)this.findViewById(Views.btnC);
		answerGroup = (RadioGroup)this.findViewById(Views.radioGroup);
		viewFigButton = (Button)this.findViewById(Views.btnViewFig);
		explanationView = (TextView)this.findViewById(Views.expl);

		//make choices NOT clickable
		optionA.setEnabled(false);
		optionB.setEnabled(false);
		optionC.setEnabled(false);

		// Disabling the choices and removing their focus keeps the review read-only; the selection
		// comes only from highlightAnswer.
		optionA.setFocusable(false);
		optionB.setFocusable(false);
		optionC.setFocusable(false);
		setupFigureButton();
		

		// The view fields must be looked up before this call, since showQuestion and its helpers
		// write to them.
		showQuestion();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


}
