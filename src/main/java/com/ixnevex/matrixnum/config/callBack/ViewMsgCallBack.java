/*
 * A one-method callback that a dialog calls once its single action is chosen.
 */
package com.ixnevex.matrixnum.config.callBack;

/**
 * Told when a dialog's action has changed what a row shows.
 */
public interface ViewMsgCallBack {

    void onRefresh();
}
