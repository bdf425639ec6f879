package com.hg.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.hg.framework.core.R;

final class GdprDialogRunnable implements Runnable {
final Activity localRef;
boolean localGdpr;
boolean consentChecked;
int gdprRequestId;
int gdprResponseId;


GdprDialogRunnable(Activity localRef, boolean localGdpr, boolean consentChecked, int gdprRequestId, int gdprResponseId) {
this.localRef = localRef;
this.localGdpr = localGdpr;
this.consentChecked = consentChecked;
this.gdprRequestId = gdprRequestId;
this.gdprResponseId = gdprResponseId; 
}

/**
 * Builds a non-cancelable consent dialog that can only be left through the continue button.
 */
public void run() {
    
    AlertDialog.Builder builder = new AlertDialog.Builder(localRef);
    
    LayoutInflater inflater = localRef.getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.gdpr_activity, null);
    Button gptButton = (Button) dialogView.findViewById(R.id.gtc_link);
    Button privacyButton = (Button) dialogView.findViewById(R.id.privacy_policy_link);
    Button gdprButton = (Button) dialogView.findViewById(R.id.gdpr_continue_button);
    CheckBox consentCheckbox = (CheckBox) dialogView.findViewById(R.id.gdpr_consent_checkbox);

    gptButton.setOnClickListener(new DeveloperLinkClickListener(this));
    privacyButton.setOnClickListener(new OpenPrivacyListener(this));

    // Without the localGdpr flag, the continue button's state follows the consent checkbox. With
    // it, the button is enabled from the start.
    if(!localGdpr) {
        consentCheckbox.setOnCheckedChangeListener(new ConsentCheckListener(this, gdprButton));
    }
    if(localGdpr) {
        gdprButton.setEnabled(true);
    }

    // Runs after the listener is attached, so a preset consent also reaches ConsentCheckListener.
    consentCheckbox.setChecked(consentChecked);
    builder.setView(dialogView);
    
    final AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // Attached after create() because the listener needs the dialog instance.
    gdprButton.setOnClickListener(new ContinueClickListener(this, consentCheckbox, dialog));

}

}
