package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the purchase dialog's negative button to onNegative.
 */
class PurchaseNegativeListener implements DialogInterface.OnClickListener {

    final PurchaseItemDialogTask dialog;

    PurchaseNegativeListener(PurchaseItemDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.item.onNegative();
    }

}
