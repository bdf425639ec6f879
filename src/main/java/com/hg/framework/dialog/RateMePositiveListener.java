/*
 * Relays a positive press on the rate-me dialog to the backend's onPositive; the which value is
 * not consulted.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class RateMePositiveListener implements DialogInterface.OnClickListener {

    final RateMeDialogTask task;

    RateMePositiveListener(RateMeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onPositive();
    }

}
