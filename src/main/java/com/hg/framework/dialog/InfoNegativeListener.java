package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the info dialog's negative button to onNegative.
 */
class InfoNegativeListener implements DialogInterface.OnClickListener {

    final InfoDialogTask dialog;

    InfoNegativeListener(InfoDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.info.onNegative();
    }

}
