/*
 * Runnable that, when run, asks the rewarded video client to show its error dialog with the
 * translated offline message.
 */
package com.fyber.ads.videos.rewarded;

import sdk.core.SdkConfig;
import sdk.core.utils.Translations;

final class OfflineErrorRunnable implements Runnable {

    final RewardedVideoClient client;

    OfflineErrorRunnable(RewardedVideoClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.showErrorDialog(Translations.get(SdkConfig.Ui.TextKey.RV_ERROR_DIALOG_MESSAGE_OFFLINE));
    }
}
