/*
 * Sends a cancel of the purchase dialog to the backend's onNegative, so cancelling and the
 * negative button give one result.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class PurchaseCancelListener implements DialogInterface.OnCancelListener {

    final PurchaseItemDialogTask task;

    PurchaseCancelListener(PurchaseItemDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.backend.onNegative();
    }

}
