/*
 * Relays a negative button press on the purchase dialog to the backend's onNegative, ignoring
 * which button id arrived.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class PurchaseNegativeListener implements DialogInterface.OnClickListener {

    final PurchaseItemDialogTask task;

    PurchaseNegativeListener(PurchaseItemDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onNegative();
    }

}
