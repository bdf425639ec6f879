/*
 * Sends the system dialog's negative answer to the game as "0" under the dialog's ID and callback
 * ID. The positive and cancel listeners send "1" and "-1" the same way.
 */
package com.hg.framework;

import android.content.DialogInterface;

/**
 * The system dialog's negative button: the game's callback receives "0".
 */
final class DialogNegativeListener implements DialogInterface.OnClickListener {
    final DialogRunnable dialog;

    DialogNegativeListener(DialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NativeMessageHandler.fireNativeCallback(dialog.dialogId, dialog.callbackId, "", new String[] { "0" });
    }
}
