/*
 * Relays a positive button press on the purchase dialog to the backend's onPositive, ignoring the
 * which argument entirely.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class PurchasePositiveListener implements DialogInterface.OnClickListener {

    final PurchaseItemDialogTask task;

    PurchasePositiveListener(PurchaseItemDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onPositive();
    }

}
