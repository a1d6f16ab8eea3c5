/*
 * Stand-in for the host app's TMSharedPUtil, which is not served: written from this library's
 * callers, with only the member they call. The host keeps its theme colour in SharedPreferences.
 */
package com.tenma.ventures.bean.utils;

import android.content.Context;

public class TMSharedPUtil {
    private static final String PREFS = "tm_shared";
    private static final String THEME_COLOR = "theme_color";
    private static final String DEFAULT_THEME_COLOR = "#1E88E5";

    /**
     * The host's theme colour as "#RRGGBB", or the host's default when none is kept.
     */
    public static String getTMThemeColor(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(THEME_COLOR, DEFAULT_THEME_COLOR);
    }
}
