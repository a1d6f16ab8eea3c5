/*
 * Shows a returned item's review note in a one-button alert.
 */
package com.ixnevex.matrixnum.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows why a returned (审核退回) item was sent back.
 */
public class ContentStateDialog {

    public void showDialog(String note, Context context) {
        // With a null listener, the positive button just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("审核退回")
                .setMessage(note)
                .setPositiveButton("确定", null)
                .show();
    }
}
