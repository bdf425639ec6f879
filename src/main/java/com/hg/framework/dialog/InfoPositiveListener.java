package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Sends the info dialog's positive button to onPositive.
 */
class InfoPositiveListener implements DialogInterface.OnClickListener {

    final InfoDialogTask dialog;

    InfoPositiveListener(InfoDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.info.onPositive();
    }

}
