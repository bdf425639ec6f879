/*
 * Mirrors the consent checkbox into the GDPR dialog's consentChecked flag and into the continue
 * button's enabled state, so the two never disagree.
 */
package com.hg.framework;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * The GDPR dialog's continue button is enabled only while consent is checked.
 */
final class ConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GdprDialogRunnable owner;
    final Button continueButton;

    ConsentCheckListener(GdprDialogRunnable owner, Button continueButton) {
        this.owner = owner;
        this.continueButton = continueButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.consentChecked = isChecked;
        // Unchecking disables continue again, so the button can only be pressed while consent is
        // given.
        continueButton.setEnabled(isChecked);
    }
}
