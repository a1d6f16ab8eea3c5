/*
 * Static settings shared by every row. A mutable statistics switch, and the signed-in user id read
 * from the default shared preferences.
 */
package com.ixnevex.matrixnum.config;

import android.content.Context;
import android.preference.PreferenceManager;

public class ServerConfig {
    /**
     * 是否显示统计数据：只有 1 显示转发、评论、点赞。The caller may change it; rows read it on each bind.
     */
    public static int showStatistics = 1;

    /**
     * The signed-in user's id, kept by the app under "user_id"; 0 when nobody is signed in.
     */
    public static int getUserId(Context context) {
        // getInt throws a ClassCastException if "user_id" was stored as another type.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", 0);
    }
}
