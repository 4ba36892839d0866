/*
 * Runs one quiz session: it shows a single question at a time, records the chosen answers and
 * moves between questions. The quiz itself lives in the PrepwareApplication object, and
 * questionIndex selects both the question id and the stored answer at the same position. onCreate
 * either restores a saved quiz from QuizStateStore or starts a new one, then binds the listener
 * classes and draws the first question. Those listeners call back into storeAnswer,
 * showOptionResult, refreshQuestionView and the dialog methods. The options menu and the back
 * button handle saving, grading and leaving the quiz.
 */
package com.rendavik.prepware.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class QuizActivity extends Activity {
	
	Context context;
	
	PrepwareApplication application;
	/**
	 * Zero-based position into the quiz's question id list and user answer list; it is kept across
	 * recreation through onSaveInstanceState.
	 */
	Integer questionIndex;
	Boolean studyMode;
	
	Button viewFigButton;
	Button explainButton;
	Button prevButton;
	Button nextButton;
	
	RadioButton optionA;
	RadioButton optionB;
	RadioButton optionC;
	RadioGroup answerGroup;
	
	/**
	 * The radio buttons' original text colour, captured before any colouring so
	 * refreshQuestionView can restore it.
	 */
	private int defaultTextColor;
		
	/**
	 * Set to true just before the code checks or clears answerGroup itself, so those changes can
	 * be told apart from user taps.
	 */
	boolean suppressCheck;
	
	private final int exitItemId = 1;
	private final int saveExitItemId = 2;
	private final int gradeItemId = 3;
	
	/**
	 * These ids are handled in onOptionsItemSelected, where they fill every answer with B or with
	 * the correct one and then redraw.
	 */
	private final int fillAnswersWithBItemId = 88888;
	private final int fillAnswersWithCorrectItemId = 99999;
	private final int noItemId = 0;
	
	void startFigureActivity(String faaFigure) {
		Intent intent = new Intent(context, FigureActivity.class);
		intent.putExtra("faa_figure", faaFigure);

		startActivity(intent);
	}
	
	/**
	 * Replaces the answer at an existing position; List.set throws if the answers list is shorter
	 * than questionIndex + 1.
	 */
	final void storeAnswer(String selectedAnswer, Integer questionIndex) {
		application.getQuiz().getUserAnswers().set(questionIndex, selectedAnswer);
	}
	
	/**
	 * Maps the answer keys "A", "B" and "C" to their radio buttons. Any other key returns without
	 * checking a button, but suppressCheck has already been set.
	 */
	private void selectAnswerRadio(String answerKey) {
		suppressCheck = true;

		RadioButton button = null;

		if ("A".equals(answerKey)) {
			button = optionA;
		} else if ("B".equals(answerKey)) {
			button = optionB;
		} else if ("C".equals(answerKey)) {
			button = optionC;
		} else {
			return;
		}

		answerGroup.check(button.getId());
	}	
	
	private PrepwareApplication getPrepwareApplication() {
		return (PrepwareApplication)getApplication();
	}

	/**
	 * Translates the current position into a question id and reads the question fresh through
	 * QuestionDao on every call; nothing is cached.
	 */
	final QuizQuestion loadQuestion() {
		Quiz quiz = application.getQuiz();
		Integer questionId = quiz.getQuestionIds().get(questionIndex);
		return new QuestionDao(this).getQuestion(questionId);
	}
	
	/**
	 * Returns the stored study-mode flag. showOptionResult uses it to choose between text labels
	 * and colours.
	 */
	private Boolean isStudyMode() {
		ModeSettings modeSettings = new ModeSettings(this);
		return modeSettings.isStudyModeActive();
	}
	
	/**
	 * Clears the old check before selecting the saved answer, so a previous question's selection
	 * never carries over. It also rewrites the option texts and resets the colours, which removes
	 * any [CORRECT] label or colouring added by showOptionResult. For example, with 10 questions,
	 * index 0 disables Previous and index 9 disables Next.
	 */
	final void refreshQuestionView() {
		QuizQuestion question = loadQuestion();
		String answer = getSavedAnswer();

		clearAnswers();

		updateQuestionLabel();

		TextView tvQuestionText = (TextView) findViewById(R.id.question);
		tvQuestionText.setText(question.getQuestion());

		optionA.setText(question.getAnswerA());
		optionB.setText(question.getAnswerB());
		optionC.setText(question.getAnswerC());

		if (question.getFaaFigure().length() > 0)
			viewFigButton.setVisibility(Button.VISIBLE);
		else
			viewFigButton.setVisibility(Button.GONE);

		// An empty saved answer means the question has not been answered yet, so no button is
		// checked.
		if (answer.length() > 0) {
			selectAnswerRadio(answer);
		}

		optionA.setTextColor(defaultTextColor);
		optionB.setTextColor(defaultTextColor);
		optionC.setTextColor(defaultTextColor);

		if (getQuestionIndex() == 0) {
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		
		if (getQuestionIndex() == application.getQuiz().numberOfQuestions() - 1) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	private void updateQuestionLabel() {
		TextView tvLabel =(TextView) findViewById(R.id.lblQuestion);
		
		// Shows the position one-based: index 0 of a 25-question quiz reads "Question 1 of 25".
		tvLabel.setText(
				String.format(Locale.getDefault(), "Question %d of %d", (questionIndex + 1), 
						application.getQuiz().getQuestionIds().size() ));
		}

	private void bindFigureButton() {
		viewFigButton.setOnClickListener(new QuizFigureButtonListener(this));
	}

	/**
	 * Reads the study mode flag, so it must run after onCreate has settled studyMode, including
	 * the value replaced on resume.
	 */
	private void bindNavigationButtons() {
		
		if (getStudyMode())
		{
			explainButton.setVisibility(Button.VISIBLE);
			explainButton.setOnClickListener(new ExplainClickListener(this));
		}
		else
		{			
			explainButton.setVisibility(Button.GONE);
		}
		
		prevButton.setOnClickListener(new PreviousQuestionClickListener(this));
		nextButton.setOnClickListener(new NextQuestionClickListener(this));
	}
	
	private void bindAnswerListener() {
		answerGroup.setOnCheckedChangeListener(new AnswerRadioCheckedListener(this));
	}
	
	private String getSavedAnswer() {
		Quiz quiz = application.getQuiz();
		return quiz.getUserAnswers().get(getQuestionIndex());
	}
	
	private void clearAnswers() {
		suppressCheck = true;
		answerGroup.clearCheck();
	}

	protected void closeQuiz() {
		finish();
	}
	
	/**
	 * whichOption is a view id such as R.id.btnA. Correctness comes from the answer already
	 * recorded for questionIndex, so storeAnswer has to run first.
	 */
	protected void showOptionResult(int whichOption) {
		Boolean isCorrect = application.getQuiz().isAnswerCorrect(questionIndex);
		RadioButton optionButton = (RadioButton)findViewById(whichOption);
		
		if (isStudyMode()) {
			QuizQuestion question = loadQuestion();
			String answerText = "";
			
			if (whichOption == R.id.btnA) 
				answerText = question.getAnswerA();
			else if (whichOption == R.id.btnB)
				answerText = question.getAnswerB();
			else if (whichOption == R.id.btnC)
				answerText = question.getAnswerC();
	
			if (isCorrect) {
				answerText += " [CORRECT]";
			} else {
				answerText += " [INCORRECT]";
			}
	
			optionButton.setText(answerText);
		}
		else {
			if (isCorrect)
				optionButton.setTextColor(getResources().getColor(R.color.correct_answer));
			else 
				optionButton.setTextColor(Color.RED);
		}
	}
	
	/**
	 * Stores the quiz, the current position and the study flag together; the toast appears only
	 * when showMessage is true.
	 */
	protected void saveQuiz(Boolean showMessage) {
		// get the current position in quiz and call SaveQuizInProgress
		QuizStateStore sessionStateStore = new QuizStateStore();
		Quiz quiz = application.getQuiz();
		boolean success = sessionStateStore.saveQuizInProgress(context, quiz, questionIndex, getStudyMode());
		
		if (showMessage) {
			if (success)
				Toast.makeText(getBaseContext(), "File saved successfully!", Toast.LENGTH_SHORT).show();     
			else
				Toast.makeText(getBaseContext(), "Error: There was a problem saving the current quiz.", Toast.LENGTH_SHORT).show();     
		}
	}
	
	public void setQuestionIndex(Integer selectedQuestionNumber) {
		this.questionIndex = selectedQuestionNumber;		
	}
	
	public Integer getQuestionIndex() {
		return questionIndex;
	}
	
	public void setStudyMode(Boolean studyModeActive) {
		this.studyMode = studyModeActive;
		new ModeSettings(this).setStudyModeActive(studyModeActive);
	}
	
	public Boolean getStudyMode() {
		return studyMode;		
	}
	
	protected void showFigureChooser() {
		QuizQuestion question = loadQuestion();
		
		// The figure field holds names separated by "|", so "X|Y" gives two entries. The split
		// pattern is escaped because split takes a regular expression.
		String[] figs = question.getFaaFigure().split("\\|");
		DialogInterface.OnClickListener dialogClickListener = new FigureChoiceDialogClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.choose_fig_dialog_title)
				.setItems(figs, dialogClickListener).show();
	}
	
	protected void showExplanation() {
		QuizQuestion question = loadQuestion();

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setMessage(question.getExplanation());
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
				new NoOpDialogClickListener(this));
		alertDialog.show();
	}
	
	/**
	 * super is not called, so Back shows the exit choices instead of finishing the activity
	 * directly.
	 */
	@Override
	public void onBackPressed() {

		DialogInterface.OnClickListener dialogClickListener = new ExitDialogClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder
			.setTitle(R.string.exit_quiz_dialog_title)
			.setItems(R.array.exit_quiz_dialog_choices, dialogClickListener)
			.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i("PrepwareDebug", "onCreate");
		Log.i("PrepwareDebug","savedInstanceState=" + savedInstanceState);		
		super.onCreate(savedInstanceState);

		context = this;
		
		ThemeHelper.applyTheme(context);
		
		setContentView(R.layout.quiz);

		application = getPrepwareApplication();
		
		explainButton = (Button) findViewById(R.id.btnExpl);
		prevButton = (Button) findViewById(R.id.btnPrev);
		nextButton = (Button) findViewById(R.id.btnNext);
		optionA = (RadioButton) findViewById(R.id.btnA);
		optionB = (RadioButton) findViewById(R.id.btnB);
		optionC = (RadioButton) findViewById(R.id.btnC);
		answerGroup = (RadioGroup) findViewById(R.id.radioGroup);
		viewFigButton = (Button) findViewById(R.id.btnViewFig);
		
		// Captured right after inflation, before any code has recoloured the buttons.
		defaultTextColor = optionA.getTextColors().getDefaultColor();
		
		questionIndex = 0;
		Intent intent = getIntent();
		String quizName = intent.getStringExtra("quizName");
		Boolean studyModeActive = intent.getBooleanExtra("studyModeActive", false);
		setStudyMode(studyModeActive);
		Integer chapterNumber = intent.getIntExtra("chapnum", 0);
		Boolean shouldResumeSavedQuiz = intent.getBooleanExtra("shouldResumeSavedQuiz", false);
		
		Log.i("PrepwareDebug","quizName from intent=" + quizName);	
		Log.i("PrepwareDebug","chapnum from intent=" + chapterNumber.toString());	
		Log.i("PrepwareDebug","shouldResumeSavedQuiz from intent=" + shouldResumeSavedQuiz.toString());
		Log.i("PrepwareDebug","studyModeActive from intent=" + studyModeActive.toString());
		
		// A null bundle means a fresh start, so the quiz is either loaded from the store or newly
		// created in the application. Otherwise the activity is being recreated: the Quiz already
		// held by the application is kept, and only the position is restored.
		if (savedInstanceState == null) {			
			if (shouldResumeSavedQuiz) {
				QuizStateStore sessionStateStore = new QuizStateStore();
				Quiz quiz = sessionStateStore.loadQuizInProgress(context);
				
				application.setQuiz(quiz);
				// Clearing here means a later Resume Quiz is offered only after saving again.
				sessionStateStore.clearQuizInProgress(context);
				
				// questionIndex and studyMode are replaced with saved values
				quizName = quiz.getQuizName(); 
				questionIndex = sessionStateStore.getQuestionIndex(context);
				setStudyMode(sessionStateStore.isStudyModeActive(context));
			}				
			else {
				// In study mode only the chapter from "chapnum" is loaded, and that chapter
				// defaults to 0 when the extra is absent.
				if (getStudyMode())
					application.startChapterQuiz(quizName, chapterNumber);
				else
					application.startQuiz(quizName);
			}
		} else {
			questionIndex = savedInstanceState.getInt("currentQuestionIndex");
		}
		   
		setTitle(quizName + " Quiz");
		
		bindNavigationButtons();
		bindFigureButton();
		bindAnswerListener();

		refreshQuestionView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
        menu.add(Menu.NONE, exitItemId, Menu.NONE, "Exit Quiz");
        menu.add(Menu.NONE, saveExitItemId, Menu.NONE, "Save and Exit");
        menu.add(Menu.NONE, gradeItemId, Menu.NONE, "Grade");
        
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = new Intent();

		switch (item.getItemId()) {
		case exitItemId:
			finish();
			return true;			
		case saveExitItemId:
			
			saveQuiz(true);
			
			finish();
			return true;	
		case gradeItemId:
			
			// No extras are passed; GradedQuizActivity starts as a new activity while this one
			// finishes.
			intent.setClass(this, GradedQuizActivity.class);
			startActivity(intent);
			
			finish();
			return true;
			
		case fillAnswersWithBItemId:
			application.getQuiz().fillAnswersWithB();			
			refreshQuestionView();
			return true;
			
		case fillAnswersWithCorrectItemId:
			application.getQuiz().fillAnswersWithCorrect();			
			refreshQuestionView();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		Log.i("PrepwareDebug","onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("PrepwareDebug","onResume");				
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
		
		Log.i("PrepwareDebug","onSaveInstanceState");		
		// Written under the key that onCreate reads back when the activity is recreated.
		savedInstanceState.putInt("currentQuestionIndex", questionIndex);
	 }
}
