package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

/**
 * Shows the purchase dialog on the UI thread. Back or cancel reports onNegative, the same as the
 * negative button.
 */
class PurchaseItemDialogTask implements Runnable {

    final DialogBackendPurchaseItem item;

    PurchaseItemDialogTask(DialogBackendPurchaseItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(item.title);
        builder.setMessage(item.message);
        builder.setNegativeButton(item.negativeButtonText, new PurchaseNegativeListener(this));
        builder.setPositiveButton(item.positiveButtonText, new PurchasePositiveListener(this));
        builder.setOnCancelListener(new PurchaseCancelListener(this));
        builder.create();
        builder.show();
    }

}
