package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the rate-me dialog's positive button to onPositive.
 */
class RateMePositiveListener implements DialogInterface.OnClickListener {

    final RateMeDialogTask dialog;

    RateMePositiveListener(RateMeDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.rateMe.onPositive();
    }

}
