/*
 * Starts whatever a row points at. Details and question pages open as ACTION_VIEW on a url, and
 * the short-video list opens as an implicit Intent by custom action carrying int extras.
 * startActivity throws ActivityNotFoundException when nothing handles the Intent.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnevex.matrixnum.bean.Matrixlist;

/**
 * Opens what a row points at. The pages behind these Intents belong to the host app.
 */
public class JumpUtils {
    /**
     * The host app's short-video list page answers this action.
     */
    public static final String ACTION_SHORT_LIST = "com.ixnevex.matrixnum.action.SHORT_LIST";

    public static void Jump2Details(Context context, Matrixlist matrixlist) {
        // Uri.parse throws on a null url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(matrixlist.url)));
    }

    public static void Jump2QaH5(Context context, String title, String url, String img) {
        // The Intent is built from url alone.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void Jump2ShortList(Context context, int id, int type, int page, int plateId, int source) {
        // The extra keys must match what the list page reads. MatrixRowsTest expects a live row to
        // send id 42, type 9, page 1, plate_id 42 and source 1.
        Intent intent = new Intent(ACTION_SHORT_LIST);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("page", page);
        intent.putExtra("plate_id", plateId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
