/*
 * Treats a cancelled dialog, for example one closed with the back key, the same as the negative
 * button by calling the backend's onNegative.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class FacebookLikeCancelListener implements DialogInterface.OnCancelListener {

    final FacebookLikeDialogTask task;

    FacebookLikeCancelListener(FacebookLikeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.backend.onNegative();
    }

}
