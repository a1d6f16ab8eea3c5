/*
 * A process-wide singleton that shows a row's one-item follow menu and reports the choice through
 * ViewMsgCallBack.
 */
package com.ixnevex.matrixnum.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;

/**
 * The "more" dialog of a row: follows or unfollows the row's account.
 */
public class DialogUtils {
    /**
     * Created eagerly. Tests swap it by stubbing getInstance with a static mock.
     */
    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Offers 关注 when state is 0 and 取消关注 otherwise; choosing it calls callBack.onRefresh().
     */
    public void showDialog(Context context, int matrixId, int userId, int type, int plateId, int userSelf,
                           int status, int state, ViewMsgCallBack callBack) {
        // The label depends only on state: 0 gives 关注, and any other value, such as 1, gives 取消关注.
        // With one item, which is always 0.
        String[] actions = {state == 0 ? "关注" : "取消关注"};
        new AlertDialog.Builder(context)
                .setItems(actions, (dialog, which) -> callBack.onRefresh())
                .show();
    }
}
