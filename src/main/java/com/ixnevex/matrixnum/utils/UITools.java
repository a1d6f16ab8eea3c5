/*
 * Converts dp to whole pixels by multiplying by the display density and rounding. 4dp at density
 * 2.75 gives 11.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;

public class UITools {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
