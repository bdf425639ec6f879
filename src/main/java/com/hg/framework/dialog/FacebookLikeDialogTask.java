/*
 * Builds and shows an AlertDialog on FrameworkWrapper's activity, using the backend's title,
 * message and button texts. The positive button calls onPositive, while the negative button and
 * cancelling both call onNegative. Each listener reaches the backend through this task. Android
 * dialogs need a Looper thread, so run() is meant to be posted to the UI thread.
 */
package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

class FacebookLikeDialogTask implements Runnable {

    final DialogBackendFacebookLike backend;

    FacebookLikeDialogTask(DialogBackendFacebookLike backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(backend.title);
        builder.setMessage(backend.message);
        builder.setNegativeButton(backend.negativeButtonText, new FacebookLikeNegativeListener(this));
        builder.setPositiveButton(backend.positiveButtonText, new FacebookLikePositiveListener(this));
        builder.setOnCancelListener(new FacebookLikeCancelListener(this));
        builder.create();
        builder.show();
    }

}
