/*
 * Fixed ids of the light and dark themes that ThemeHelper applies, plus the action bar style.
 */
package com.rendavik.prepware.common;

public final class Styles {
    public static final int AppTheme = 2131296256;
    public static final int AppThemeDark = 2131296257;
    public static final int MyActionBar = 2131296258;
}
