package com.hg.framework.dialog;

import android.app.AlertDialog;

import com.hg.framework.FrameworkWrapper;

/**
 * Shows the info dialog on the UI thread, tied to the current activity.
 */
class InfoDialogTask implements Runnable {

    final DialogBackendInfo info;

    InfoDialogTask(DialogBackendInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        // create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkWrapper.getActivity());
        builder.setTitle(info.title);
        builder.setMessage(info.message);
        builder.setNegativeButton(info.negativeButtonText, new InfoNegativeListener(this));
        // With the positive button hidden, only the negative button or cancel remain, so every way
        // out calls onNegative.
        if (!info.hidePositiveButton) {
            builder.setPositiveButton(info.positiveButtonText, new InfoPositiveListener(this));
        }
        builder.setOnCancelListener(new InfoCancelListener(this));
        builder.create();
        builder.show();
    }

}
