/*
 * Keeps one lazily created helper that owns at most one progress dialog at a time. showProgress
 * dismisses any dialog still up before building a new one for the given Context. hideProgress
 * dismisses the dialog and forgets it, so calling it twice, or before any show, does nothing.
 */
package com.qualera.iagrovet.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.qualera.iagrovet.R;

/**
 * One progress dialog for the whole app: showing it again replaces the one shown before.
 */
public class CustomProgress {

    private static CustomProgress customProgress;
    private Dialog dialog;

    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        // Closing the previous dialog first stops it from staying on screen with no reference left
        // to dismiss it.
        hideProgress();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prograss_bar_dialog);
        ((TextView) dialog.findViewById(R.id.progress_text)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
