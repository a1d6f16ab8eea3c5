/*
 * The contract through which rows read and report an account's follow state to the screen that
 * hosts them.
 */
package com.ixnevex.matrixnum.config.callBack;

/**
 * Implemented by the screen that shows the rows: it knows each account's follow state
 * (0 = not followed) and refreshes itself when the state changes.
 */
public interface BinderViewCallBack {

    int getState(int matrixId);

    void onRefreshView(int state);
}
