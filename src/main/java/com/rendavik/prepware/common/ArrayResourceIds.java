/*
 * Integer identifiers for the app's array resources, one constant per array.
 */
package com.rendavik.prepware.common;

public final class ArrayResourceIds {

    public static final int app_modes = 0x7f010000;

    public static final int day_night_modes = 0x7f010001;

    public static final int exit_quiz_dialog_choices = 0x7f010002;

    public static final int quiz_names = 0x7f010003;
}
