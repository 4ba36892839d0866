/*
 * Holds one quiz question: its text, three answer options, a '|'-separated figure list, an
 * explanation and a reference, all set through setters. getExplanation joins the explanation and
 * reference into one display string, and hasMultipleFigures tells callers whether the figure
 * string must be split before use.
 */
package com.rendavik.prepware.common;

public class QuizQuestion {

    private String answerA;

    private String answerB;

    private String answerC;

    // Several figures are separated by a '|' character
    private String faaFigure;

    private String question;

    private String stem;

    private String commonExplanation;

    private String reference;

    private Integer primaryKey;

    /**
     * Both parts are optional: explanation "X" with reference "Y" gives "X\n\nReference: Y", and
     * both empty give "". Both fields must be non-null, or length() throws.
     */
    String getExplanation() {
        String ret = "";
        if (commonExplanation.length() > 0)
            ret += commonExplanation + "\n\n";

        // A reference alone gives "Reference: Y" with no leading blank lines.
        if (reference.length() > 0)
            ret += String.format("Reference: %s", reference);

        return ret;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getStem() {
        return stem;
    }

    public void setCommonExplanation(String commonExplanation) {
        this.commonExplanation = commonExplanation;
    }

    public void setFaaFigure(String faaFigure) {
        this.faaFigure = faaFigure;
    }

    public String getFaaFigure() {
        return faaFigure;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * A '|' at position 0 does not count, so "|A" is one figure while "A|B" is two. A null
     * faaFigure throws.
     */
    public boolean hasMultipleFigures() {
        // True when a '|' separator appears after the first character
        return faaFigure.indexOf("|") > 0;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Calls getExplanation, so it throws as well while commonExplanation or reference is null.
     */
    @Override public String toString() {
        return "QuizQuestion [answerA=" + answerA + ", answerB=" + answerB + ", answerC=" + answerC
                + ", explanationCommonToAllAnswerStems=" + commonExplanation
                + ", faa_figure=" + faaFigure + ", primaryKey=" + primaryKey + ", question="
                + question + ", reference=" + reference + ", explanation()=" + getExplanation()
                + "]";
    }
}
