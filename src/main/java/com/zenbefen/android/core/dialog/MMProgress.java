/*
 * Wraps ProgressDialog.show, which creates and shows the dialog in one call and returns it so the
 * caller can dismiss it later.
 */
package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a progress dialog.
 */
public class MMProgress {

    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable, cancelListener);
    }
}
