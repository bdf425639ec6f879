package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the purchase dialog is reported as a negative answer.
 */
class PurchaseCancelListener implements DialogInterface.OnCancelListener {

    final PurchaseItemDialogTask dialog;

    PurchaseCancelListener(PurchaseItemDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.item.onNegative();
    }

}
