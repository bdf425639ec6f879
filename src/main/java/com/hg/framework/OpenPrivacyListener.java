/*
 * On each click, hands a fixed privacy policy address to FrameworkWrapper.openURL, whatever view
 * was clicked.
 */
package com.hg.framework;

import android.view.View;

/**
 * Opens the privacy policy when clicked.
 */
class OpenPrivacyListener implements View.OnClickListener {
  final GdprDialogRunnable owner;

  OpenPrivacyListener(GdprDialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    FrameworkWrapper.openURL("https://store.example/privacy");
  }
}
