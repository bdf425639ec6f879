package com.hg.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hg.framework.manager.BillingManager;

/**
 * Receives the store's broadcast that the user's purchases changed outside the app and has the
 * billing module restore its purchases, so that the game receives the new ones.
 */
class IabBroadcastReceiver extends BroadcastReceiver {

    private final String moduleIdentifier;
    private final boolean debugLogging;

    IabBroadcastReceiver(String moduleIdentifier, boolean debugLogging) {
        this.moduleIdentifier = moduleIdentifier;
        this.debugLogging = debugLogging;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (debugLogging) {
            FrameworkWrapper.logDebug("IabBroadcastReceiver(" + moduleIdentifier + "): onReceive()\n    Intent: " + intent + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        BillingManager.requestRestoreTransactions(moduleIdentifier);
    }
}
