/*
 * Relays a negative press on the rate-me dialog to the backend's onNegative; the which value is
 * not consulted.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class RateMeNegativeListener implements DialogInterface.OnClickListener {

    final RateMeDialogTask task;

    RateMeNegativeListener(RateMeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onNegative();
    }

}
