package com.hg.framework.dialog;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;

/**
 * Shows a message (properties under "info"); with info.hide.positive.button set to true it has
 * only the negative button.
 */
public class DialogBackendInfo extends AbstractDialogBackend {

    final boolean hidePositiveButton;

    public DialogBackendInfo(String moduleIdentifier, HashMap<String, String> properties) {
        super(moduleIdentifier, properties, "info");
        hidePositiveButton = FrameworkWrapper.getBooleanProperty("info.hide.positive.button", properties, false);
    }

    @Override
    public void sendDialogButtonPressed(int buttonId) {
        new InfoDialogTask(this).run();
    }

}
