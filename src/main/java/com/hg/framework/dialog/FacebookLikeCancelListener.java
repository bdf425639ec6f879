package com.hg.framework.dialog;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with back, counts as a negative answer.
 */
class FacebookLikeCancelListener implements DialogInterface.OnCancelListener {

    final FacebookLikeDialogTask dialog;

    FacebookLikeCancelListener(FacebookLikeDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.backend.onNegative();
    }

}
