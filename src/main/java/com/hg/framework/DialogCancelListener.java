package com.hg.framework;

import android.content.DialogInterface;

/**
 * The system dialog cancelled by back or an outside touch: the game's callback receives "-1".
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogRunnable dialog;

    DialogCancelListener(DialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        NativeMessageHandler.fireNativeCallback(dialog.dialogId, dialog.callbackId, "", new String[] { "-1" });
    }
}
