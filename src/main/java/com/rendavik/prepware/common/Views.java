/*
 * Fixed integer ids for the views that activities look up with findViewById, such as the three
 * answer buttons, the figure button and WebView, the explanation text, and the graded row's
 * summary and icon. Each constant must equal the id given to the matching view in the layouts; a
 * mismatch makes findViewById return null or a view of another type.
 */
package com.rendavik.prepware.common;

public final class Views {
    public static final int aboutWebView = 2131034112;
    public static final int about_prepware = 2131034113;
    public static final int action_settings = 2131034114;
    public static final int btnA = 2131034115;
    public static final int btnB = 2131034116;
    public static final int btnC = 2131034117;
    public static final int btnExpl = 2131034118;
    public static final int btnNext = 2131034119;
    public static final int btnPrev = 2131034120;
    public static final int btnViewFig = 2131034121;
    public static final int btn_download_figs = 2131034122;
    public static final int buttonPanel = 2131034123;
    public static final int expl = 2131034124;
    public static final int figWebView = 2131034125;
    public static final int horizontalScrollView1 = 2131034126;
    public static final int imageView1 = 2131034127;
    public static final int ivFeedbackIcon = 2131034128;
    public static final int lblExpl = 2131034129;
    public static final int lblQuestion = 2131034130;
    public static final int linearLayout1 = 2131034131;
    public static final int question = 2131034132;
    public static final int radioGroup = 2131034133;
    public static final int row_tv = 2131034134;
    public static final int textView_dload_fig_instructions = 2131034135;
    public static final int tvGradedQuizQuestion = 2131034136;
}
