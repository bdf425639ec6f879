/*
 * Handler callback for the rewarded video client's generic messages: a timeout message cancels the
 * pending request and finishes with result 0, while a get-error message shows the default
 * translated error dialog.
 */
package com.fyber.ads.videos.rewarded;

import android.os.Handler;
import android.os.Message;

import sdk.core.SdkConfig;
import sdk.core.utils.Translations;

/**
 * This is for generic messages.
 */
final class RewardedVideoMessageCallback implements Handler.Callback {

    private static final String LOG_TAG = "RewardedVideoClient";

    private static final int MESSAGE_GET_ERROR = 1;
    private static final int MESSAGE_TIMEOUT = 2;

    final RewardedVideoClient client;

    RewardedVideoMessageCallback(RewardedVideoClient client) {
        this.client = client;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_TIMEOUT: // timeout
                sdk.core.utils.Logger.debug(LOG_TAG, "Timeout reached, canceling request...");
                // The request is cancelled before the client finishes with result 0, null data and
                // the flag true.
                client.cancelRequest();
                client.finishWithResult(0, null, true);
                break;
            case MESSAGE_GET_ERROR:
                client.showErrorDialog(Translations.get(SdkConfig.Ui.TextKey.RV_ERROR_DIALOG_MESSAGE_DEFAULT));
                break;
            default:
                sdk.core.utils.Logger.error(LOG_TAG, "Unknown message what field");
                break;
        }
        // Returning true marks every message as handled, unknown ones included, so the Handler
        // does not pass it on to its own handleMessage.
        return true;
    }
}
