package com.vn.melnetra.camera.kk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Helper class for showing dialogs
 */
public class DialogUtils {

    /** Reference to the dialog. */
    private static ProgressDialog _prgDlg;

    /**
     * Creates the progress dialog.
     * @param context the context for which the dialog should be created
     * @param title the title of the dialog
     * @param message the message of the dialog
     * @param isHorizontal true, if the is a horizontal progressbar
     * @param isCancelable true, if the dialog can be canceled
     * @param maxProgress the max value
     * @param cancelListener the listener for cancel button
     */
    public static void createProgressDialog(final Context context,
                                        final String title,
                                        final String message,
                                        final boolean isHorizontal,
                                        final boolean isCancelable,
                                        final int maxProgress,
                                        final DialogInterface.OnCancelListener cancelListener){

        // All dialog work is posted to the main looper, so callers may be on any thread. The
        // dialog appears after this method has returned.
        new Handler(context.getMainLooper()).post(() -> {
            // Only the most recent dialog is referenced; dismissProgressDialog closes only that
            // one.
            _prgDlg = new ProgressDialog(context);
            _prgDlg.setTitle(title);
            _prgDlg.setMessage(message);
            _prgDlg.setCancelable(isCancelable);
            if (isCancelable) {
                // The button calls cancel() rather than dismiss(), so cancelListener runs for both
                // the button and the back key.
                _prgDlg.setButton(ProgressDialog.BUTTON_NEGATIVE,
                        context.getString(android.R.string.cancel),
                        (dialog, which) -> dialog.cancel());
                if (cancelListener != null)
                    _prgDlg.setOnCancelListener(cancelListener);
            }

            _prgDlg.setProgressStyle(isHorizontal ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
            _prgDlg.setMax(maxProgress);
            _prgDlg.show();
        });

    }

    /**
     * Dismisses the progress dialog.
     */
    public static void dismissProgressDialog(Context context){
        // Posts run in the order they reach the main queue. A dismiss posted after a create from
        // the same thread closes that dialog.
        new Handler(context.getMainLooper()).post(() -> {
            if (_prgDlg != null) {
                _prgDlg.dismiss();
                _prgDlg = null;
            }
        });
    }

    /**
     * Sets the dialog progress.
     * @param newProgress the new dialog progress
     */
    public static void setDialogProgress(Context context, final int newProgress) {
        new Handler(context.getMainLooper()).post(() -> {
            // A value above max is ignored rather than clamped. Nothing happens when no dialog is
            // shown.
            if (_prgDlg != null
                    && newProgress <= _prgDlg.getMax())
                _prgDlg.setProgress(newProgress);
        });
    }
}
