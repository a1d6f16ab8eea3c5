package com.ixnevex.matrixnum.ui.activity;

import android.app.Activity;

/**
 * The account page, opened with the account's "matrix_id".
 */
public class PersonalMatrixActivity extends Activity {
}
