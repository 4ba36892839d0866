/*
 * Saves and restores a quiz in progress plus a day/night flag. The quiz is serialized to the
 * private file quiz_in_progress, while the PrepwarePrefsFile preferences hold the in-progress
 * flag, the current question index, the study-mode flag and dayMode. saveQuizInProgress writes the
 * file first and sets the preferences only once the write succeeds; loadQuizInProgress reads the
 * fields back in the same order, and clearQuizInProgress lowers only the flag, leaving the file in
 * place.
 */
package com.rendavik.prepware.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/*
 * Persist quiz state into the Android shared preferences mechanism. 
 */
public class QuizStateStore {

	/*	    
	Storage strategy: preferences are saved into one generic pref file, "PrepwarePrefsFile"
	*/

	private final String prefsFileName = "PrepwarePrefsFile";
	private final String quizFileName = "quiz_in_progress";
	
	public int getQuestionIndex(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    	// Defaults to 0 when nothing has been saved.
    	int currentQuestionIndex = prefs.getInt("quizInProgressCurrentQuestionIndex", 0);
    	return currentQuestionIndex;
	}

	public boolean saveQuizInProgress(Context ctx, Quiz quiz, int currentQuestionIndex, boolean studyMode) {
		
	   boolean result = true;
		
	   // MODE_PRIVATE replaces any earlier saved quiz; closing objOut closes fos as well, and
	   // try-with-resources then closes it again.
	   try (FileOutputStream fos = ctx.openFileOutput(quizFileName, Context.MODE_PRIVATE)) {
	      BufferedOutputStream buffos = new BufferedOutputStream(fos);
	      ObjectOutputStream objOut = new ObjectOutputStream(buffos);
	      // This write order is the read order in loadQuizInProgress, so both must change
	      // together; writeUTF throws NullPointerException for a null quiz name.
	      objOut.writeUTF(quiz.getQuizName());
	      objOut.writeObject(quiz.getQuestionIds());
	      objOut.writeObject(quiz.getUserAnswers());
	      objOut.writeObject(quiz.getCorrectAnswers());
	      objOut.writeObject(quiz.getAnswerResults());
	      // Index and study flag go into the file too, but getQuestionIndex and isStudyModeActive
	      // read them from preferences.
	      objOut.writeInt(currentQuestionIndex);
	      objOut.writeBoolean(studyMode);
	      objOut.flush();
	      objOut.close();
	      
	      SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = prefs.edit();	        
		  editor.putBoolean("quizInProgress", true);
		  editor.putInt("quizInProgressCurrentQuestionIndex", currentQuestionIndex);
		  editor.putBoolean("quizInProgressStudyModeActive", studyMode);
		  // commit writes synchronously; its boolean result is not checked, so result stays true
		  // either way.
		  editor.commit();
	        
	   } catch (IOException e) {
	      e.printStackTrace();
	      result = false;
	   }      
	   return result;
	}
	
	public Boolean isStudyModeActive(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		boolean result = prefs.getBoolean("quizInProgressStudyModeActive", false);
		return result;

	}
	
	public Quiz loadQuizInProgress(Context ctx) {
		Quiz quiz = null;
		// A missing file raises FileNotFoundException, an IOException, so the method prints it and
		// returns null.
		try (FileInputStream fin = ctx.openFileInput(quizFileName)) {
		
		BufferedInputStream buffis = new BufferedInputStream(fin);

		ObjectInputStream objIn = new ObjectInputStream(buffis);			
		try {
			String quizName = objIn.readUTF();
			// The casts check only for ArrayList; element types are unchecked, so wrong element
			// types fail later on first use.
			ArrayList<Integer> questionIds = (ArrayList<Integer>) objIn.readObject();
			ArrayList<String> userAnswers = (ArrayList<String>) objIn.readObject();
			ArrayList<String> correctAnswers = (ArrayList<String>) objIn.readObject();
			ArrayList<Boolean> answerResults = (ArrayList<Boolean>) objIn.readObject();
			// Read only to move through the stream; callers get the index and study flag from
			// preferences.
			int currentQuestionIndex = objIn.readInt();
			boolean studyMode = objIn.readBoolean();
			// The quiz is built only after every read succeeds, so a short or damaged file leaves
			// quiz null.
			quiz = new Quiz();
			quiz.setQuizName(quizName);
			quiz.setQuestionIds(questionIds);
			quiz.setUserAnswers(userAnswers);
			quiz.setCorrectAnswers(correctAnswers);
			quiz.setAnswerResults(answerResults);

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} finally {
			objIn.close();
		}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
			
		return quiz;
	}

	public Boolean isQuizInProgress(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		boolean quizInProgress = prefs.getBoolean("quizInProgress", false);
		return quizInProgress;
	}
	
	public void enableDayMode(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	        
		editor.putBoolean("dayMode", true);
		editor.commit();
	}
	
	public void enableNightMode(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	        	        
		editor.putBoolean("dayMode", false);
		editor.commit();
	}

	public Boolean isDayMode(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		// Defaults to day mode when never set.
		boolean result = prefs.getBoolean("dayMode", true);
		return result;
	}
	
	public void clearQuizInProgress(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	        
		// Only the flag is cleared; the saved file and index remain until the next save replaces
		// them.
		editor.putBoolean("quizInProgress", false);
		editor.commit();
	}
}
