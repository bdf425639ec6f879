package com.hg.framework.dialog;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;

/**
 * Asks to rate the game (properties under "rateme"); the positive answer opens the store page,
 * rateme.store.url or else the app's own.
 */
public class DialogBackendRateMe extends AbstractDialogBackend {

    private final String storeUrl;

    public DialogBackendRateMe(String moduleIdentifier, HashMap<String, String> properties) {
        super(moduleIdentifier, properties, "rateme");
        storeUrl = FrameworkWrapper.getStringProperty("rateme.store.url", properties, null);
    }

    @Override
    public void sendDialogButtonPressed(int buttonId) {
        new RateMeDialogTask(this).run();
    }

    @Override
    void onPositive() {
        FrameworkWrapper.openRateMe(storeUrl);
        super.onPositive();
    }

}
