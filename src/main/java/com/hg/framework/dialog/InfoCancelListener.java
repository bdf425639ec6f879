/*
 * Makes cancelling the info dialog call the backend's onNegative, exactly as its negative button
 * does.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class InfoCancelListener implements DialogInterface.OnCancelListener {

    final InfoDialogTask task;

    InfoCancelListener(InfoDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.backend.onNegative();
    }

}
