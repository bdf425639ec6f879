/*
 * Builds and shows a two-button AlertDialog from DialogBackendRateMe's title, message and button
 * texts on FrameworkWrapper's activity. The positive button goes to onPositive, while the negative
 * button and cancel both go to onNegative. Each listener holds this task to reach the backend.
 */
package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

class RateMeDialogTask implements Runnable {

    final DialogBackendRateMe backend;

    RateMeDialogTask(DialogBackendRateMe backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(backend.title);
        builder.setMessage(backend.message);
        builder.setNegativeButton(backend.negativeButtonText, new RateMeNegativeListener(this));
        builder.setPositiveButton(backend.positiveButtonText, new RateMePositiveListener(this));
        builder.setOnCancelListener(new RateMeCancelListener(this));
        builder.create();
        builder.show();
    }

}
