/*
 * Opens a URL through whatever app handles ACTION_VIEW for it, started from the given activity.
 * When no app can open it, the failure is only logged.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlRunnable implements Runnable {
    final String url;
    final Activity activity;

    OpenUrlRunnable(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            FrameworkWrapper.logError("No activity to open " + url);
        }
    }
}
