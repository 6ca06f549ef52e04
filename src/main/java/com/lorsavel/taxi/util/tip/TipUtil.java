/*
 * Shows short toasts and keeps at most one progress dialog, held in a static field so any caller
 * can dismiss it later.
 */
package com.lorsavel.taxi.util.tip;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast tips and the one progress dialog of the app.
 */
public class TipUtil {

    /**
     * Shared by all screens; null whenever no dialog is held.
     */
    private static ProgressDialog progressDialog;

    public static void showTip(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Context context, String text) {
        // Any earlier dialog is dismissed first, so a second call never leaves the old one on
        // screen with nothing pointing at it.
        hideProgress();
        progressDialog = ProgressDialog.show(context, null, text, true, false);
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
