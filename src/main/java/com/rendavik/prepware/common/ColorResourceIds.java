/*
 * Integer identifiers for the app's color resources, one constant per color.
 */
package com.rendavik.prepware.common;

public final class ColorResourceIds {
    public static final int bg_color_pri = 0x7f020000;

    public static final int correct_answer =  0x7f020001;

    public static final int red = 0x7f020002;

    public static final int title_text_color = 0x7f020003;
}
