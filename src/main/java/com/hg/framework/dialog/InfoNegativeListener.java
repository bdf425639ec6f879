/*
 * Calls the info backend's onNegative when the negative button is pressed; which is never read.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class InfoNegativeListener implements DialogInterface.OnClickListener {

    final InfoDialogTask task;

    InfoNegativeListener(InfoDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onNegative();
    }

}
