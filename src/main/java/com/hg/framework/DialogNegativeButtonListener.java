/*
 * Dismisses the message dialog when its button is pressed; unlike the system dialog's button
 * listeners, it fires no callback to the game.
 */
package com.hg.framework;

import android.content.DialogInterface;

/**
 * The message dialog's only button closes it.
 */
final class DialogNegativeButtonListener implements DialogInterface.OnClickListener {
    final WebViewDialogRunnable dialog;

    DialogNegativeButtonListener(WebViewDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
