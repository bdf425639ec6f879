/*
 * Builds and shows, on the UI thread, a dialog from the gdpr_activity layout with terms and
 * privacy link buttons, a consent checkbox and a continue button. The dialog ignores the back key
 * and outside taps, so it stays until closed in code. The listeners receive this runnable, the
 * checkbox, the continue button or the dialog as needed.
 */
package com.hg.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.hg.framework.core.R;

final class GdprDialogRunnable implements Runnable {
final Activity activity;
boolean localGdpr;
boolean consentChecked;
int gdprRequestId;
int gdprCallbackId;


GdprDialogRunnable(Activity activity, boolean localGdpr, boolean consentChecked, int gdprRequestId, int gdprCallbackId) {
this.activity = activity;
this.localGdpr = localGdpr;
this.consentChecked = consentChecked;
this.gdprRequestId = gdprRequestId;
this.gdprCallbackId = gdprCallbackId; 
}

public void run() {
    
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    
    LayoutInflater inflater = activity.getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.gdpr_activity, null);
    Button termsButton = dialogView.findViewById(R.id.gtc_link);
    Button privacyButton = dialogView.findViewById(R.id.privacy_policy_link);
    Button continueButton = dialogView.findViewById(R.id.gdpr_continue_button);
    CheckBox consentCheckbox = dialogView.findViewById(R.id.gdpr_consent_checkbox);

    termsButton.setOnClickListener(new DeveloperLinkClickListener(this));
    privacyButton.setOnClickListener(new OpenPrivacyListener(this));

    // With localGdpr false, the checkbox listener is attached before setChecked, so setting the
    // initial value passes through it whenever that changes the box. With localGdpr true, continue
    // is enabled at once.
    if(!localGdpr) {
        consentCheckbox.setOnCheckedChangeListener(new ConsentCheckListener(this, continueButton));
    }
    if(localGdpr) {
        continueButton.setEnabled(true);
    }

    consentCheckbox.setChecked(consentChecked);
    builder.setView(dialogView);
    
    final AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // Set after create because the listener needs the dialog instance it acts on.
    continueButton.setOnClickListener(new ContinueClickListener(this, consentCheckbox, dialog));

}

}
