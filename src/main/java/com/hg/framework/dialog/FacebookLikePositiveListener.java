/*
 * Forwards a positive button press to the backend's onPositive; the button id passed as which is
 * ignored, so only this listener decides the outcome.
 */
package com.hg.framework.dialog;

import android.content.DialogInterface;

class FacebookLikePositiveListener implements DialogInterface.OnClickListener {

    final FacebookLikeDialogTask task;

    FacebookLikePositiveListener(FacebookLikeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.backend.onPositive();
    }

}
