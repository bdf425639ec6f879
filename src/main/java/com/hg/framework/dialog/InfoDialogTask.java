/*
 * Shows an AlertDialog built from the DialogBackendInfo fields on FrameworkWrapper's activity. It
 * always has a negative button, and it has a positive button unless hidePositiveButton is set. The
 * negative button and cancelling both reach onNegative, so with the positive button hidden, every
 * button press or cancel ends in onNegative.
 */
package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

class InfoDialogTask implements Runnable {

    final DialogBackendInfo backend;

    InfoDialogTask(DialogBackendInfo backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(backend.title);
        builder.setMessage(backend.message);
        builder.setNegativeButton(backend.negativeButtonText, new InfoNegativeListener(this));
        if (!backend.hidePositiveButton) {
            builder.setPositiveButton(backend.positiveButtonText, new InfoPositiveListener(this));
        }
        builder.setOnCancelListener(new InfoCancelListener(this));
        builder.create();
        builder.show();
    }

}
