/*
 * Shows a two-button AlertDialog built from DialogBackendPurchaseItem's title, message and button
 * texts on FrameworkWrapper's activity. The positive button calls onPositive. The negative button
 * and cancel both call onNegative, so the backend cannot tell a cancel from a refusal.
 */
package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

class PurchaseItemDialogTask implements Runnable {

    final DialogBackendPurchaseItem backend;

    PurchaseItemDialogTask(DialogBackendPurchaseItem backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(backend.title);
        builder.setMessage(backend.message);
        builder.setNegativeButton(backend.negativeButtonText, new PurchaseNegativeListener(this));
        builder.setPositiveButton(backend.positiveButtonText, new PurchasePositiveListener(this));
        builder.setOnCancelListener(new PurchaseCancelListener(this));
        builder.create();
        builder.show();
    }

}
