package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the rate-me dialog's negative button to onNegative.
 */
class RateMeNegativeListener implements DialogInterface.OnClickListener {

    final RateMeDialogTask dialog;

    RateMeNegativeListener(RateMeDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.rateMe.onNegative();
    }

}
