/*
 * Runnable that builds and shows an AlertDialog on the current Application with the stored title,
 * message and buttons. The positive button and the cancel action always get listeners; the
 * negative button gets one only when negativeText is non-null. Each listener receives this
 * runnable, which carries dialogId and callbackId.
 */
package com.hg.framework;

import android.app.AlertDialog;

import com.hg.android.cocos2dx.Application;

final class DialogRunnable implements Runnable {
    final String title;
    final String message;
    final String positiveText;
    final int dialogId;
    final int callbackId;
    final String negativeText;

    DialogRunnable(String title, String message, String positiveText, int dialogId, int callbackId, String negativeText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.dialogId = dialogId;
        this.callbackId = callbackId;
        this.negativeText = negativeText;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Application.getInstance());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(this.positiveText, new DialogPositiveListener(this));
        // A null negativeText gives a dialog with a single button.
        if (this.negativeText != null) {
            builder.setNegativeButton(this.negativeText, new DialogNegativeListener(this));
        }
        builder.setOnCancelListener(new DialogCancelListener(this));
        builder.create();
        builder.show();
    }
}
