package com.hg.framework;

import android.view.View;

/**
 * Opens the developer page in the store when clicked.
 */
class DeveloperLinkClickListener implements View.OnClickListener {
  final GdprDialogRunnable owner;

  DeveloperLinkClickListener(GdprDialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Opens a fixed developer page URL; the clicked view is not consulted.
    FrameworkWrapper.openURL("https://store.example/developer/dev-00000");
  }
}
