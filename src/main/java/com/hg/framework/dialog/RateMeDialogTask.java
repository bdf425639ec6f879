package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

/**
 * Shows the rate-me dialog on the UI thread. Cancelling it reports onNegative, the same as the
 * negative button.
 */
class RateMeDialogTask implements Runnable {

    final DialogBackendRateMe rateMe;

    RateMeDialogTask(DialogBackendRateMe rateMe) {
        this.rateMe = rateMe;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(rateMe.title);
        builder.setMessage(rateMe.message);
        builder.setNegativeButton(rateMe.negativeButtonText, new RateMeNegativeListener(this));
        builder.setPositiveButton(rateMe.positiveButtonText, new RateMePositiveListener(this));
        builder.setOnCancelListener(new RateMeCancelListener(this));
        builder.create();
        builder.show();
    }

}
