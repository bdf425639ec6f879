/*
 * Sends the system dialog's positive answer to the game as "1" under the dialog's ID and callback
 * ID. The negative and cancel listeners send "0" and "-1".
 */
package com.hg.framework;

import android.content.DialogInterface;

/**
 * The system dialog's positive button: the game's callback receives "1".
 */
final class DialogPositiveListener implements DialogInterface.OnClickListener {
    final DialogRunnable dialog;

    DialogPositiveListener(DialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NativeMessageHandler.fireNativeCallback(dialog.dialogId, dialog.callbackId, "", new String[] { "1" });
    }
}
