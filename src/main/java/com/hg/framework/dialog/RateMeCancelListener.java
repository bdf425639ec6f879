package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the rate-me dialog is reported as a negative answer.
 */
class RateMeCancelListener implements DialogInterface.OnCancelListener {

    final RateMeDialogTask dialog;

    RateMeCancelListener(RateMeDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.rateMe.onNegative();
    }

}
