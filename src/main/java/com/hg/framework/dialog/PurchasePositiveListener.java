package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the purchase dialog's positive button to onPositive.
 */
class PurchasePositiveListener implements DialogInterface.OnClickListener {

    final PurchaseItemDialogTask dialog;

    PurchasePositiveListener(PurchaseItemDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.item.onPositive();
    }

}
