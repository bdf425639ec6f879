package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the info dialog is reported as negative.
 */
class InfoCancelListener implements DialogInterface.OnCancelListener {

    final InfoDialogTask dialog;

    InfoCancelListener(InfoDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.info.onNegative();
    }

}
