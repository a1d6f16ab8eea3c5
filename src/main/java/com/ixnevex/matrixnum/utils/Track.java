/*
 * Records item impressions as single info lines in the platform log under the tag "Track".
 */
package com.ixnevex.matrixnum.utils;

import android.util.Log;

public class Track {
    private static final String TAG = "Track";

    /**
     * Records that the item with this id was shown.
     */
    public static void showItem(int id) {
        Log.i(TAG, "showItem " + id);
    }
}
