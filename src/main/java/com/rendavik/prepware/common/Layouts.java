/*
 * Fixed integer ids for the layout resources that each activity passes to setContentView or to a
 * list adapter, such as graded_quiz_row for each row of the graded list.
 */
package com.rendavik.prepware.common;

public final class Layouts {
    public static final int about = 2131099648;
    public static final int activity_download_figs = 2131099649;
    public static final int activity_main = 2131099650;
    public static final int choose_quiz = 2131099651;
    public static final int figure = 2131099652;
    public static final int graded_question_detail = 2131099653;
    public static final int graded_quiz = 2131099654;
    public static final int graded_quiz_row = 2131099655;
    public static final int list_item = 2131099656;
    public static final int quiz = 2131099657;
    public static final int select_chapter = 2131099658;
}
