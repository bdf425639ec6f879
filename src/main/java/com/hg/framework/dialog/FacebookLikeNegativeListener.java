/*
 * Forwards a negative button press to the backend's onNegative, the same call a cancel makes; the
 * which argument is not read.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class FacebookLikeNegativeListener implements DialogInterface.OnClickListener {

    final FacebookLikeDialogTask task;

    FacebookLikeNegativeListener(FacebookLikeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onNegative();
    }

}
