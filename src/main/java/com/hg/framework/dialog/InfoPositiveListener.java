/*
 * Calls the info backend's onPositive on a positive press; this listener is attached only when
 * hidePositiveButton is false.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class InfoPositiveListener implements DialogInterface.OnClickListener {

    final InfoDialogTask task;

    InfoPositiveListener(InfoDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onPositive();
    }

}
