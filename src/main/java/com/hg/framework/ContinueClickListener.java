/*
 * Handles the GDPR dialog's continue button. The dialog is dismissed first, then the checkbox
 * state goes to the game's native callback under the owner's request and callback IDs.
 */
package com.hg.framework;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Closes the GDPR dialog and sends the consent state to the game: "1" checked, "0" not.
 */
final class ContinueClickListener implements View.OnClickListener {
    final GdprDialogRunnable owner;
    final CheckBox consentCheckbox;
    final AlertDialog dialog;

    ContinueClickListener(GdprDialogRunnable owner, CheckBox consentCheckbox, AlertDialog dialog) {
        this.owner = owner;
        this.consentCheckbox = consentCheckbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String consent = consentCheckbox.isChecked() ? "1" : "0";
        // The consent value travels as the only element of the argument array, with an empty
        // string in the third parameter.
        NativeMessageHandler.fireNativeCallback(owner.gdprRequestId, owner.gdprCallbackId, "", new String[] { consent });
    }
}
