/*
 * Fixed integer ids for drawable resources; the graded quiz list decodes greencheckmark and
 * redxmark from here for its row icons.
 */
package com.rendavik.prepware.common;

public final class Drawables {
    public static final int background = 2130968576;
    public static final int default_icon = 2130968577;
    public static final int greencheckmark = 2130968578;
    public static final int ic_launcher = 2130968579;
    public static final int ic_menu = 2130968580;
    public static final int redxmark = 2130968581;
    public static final int wings = 2130968582;
}
