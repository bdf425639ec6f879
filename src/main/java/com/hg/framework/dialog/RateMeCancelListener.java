/*
 * Maps a cancel of the rate-me dialog onto the backend's onNegative, the same path as its negative
 * button.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class RateMeCancelListener implements DialogInterface.OnCancelListener {

    final RateMeDialogTask task;

    RateMeCancelListener(RateMeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.backend.onNegative();
    }

}
