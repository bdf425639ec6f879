/*
 * Shows the like dialog each time the game reports a button press; the positive answer opens the
 * configured page and only then reports the answer to the game.
 */
package com.hg.framework.dialog;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;

/**
 * Asks to like the game's Facebook page (properties under "facebooklike"); the positive answer
 * opens facebooklike.page.url.
 */
public class DialogBackendFacebookLike extends AbstractDialogBackend {

    private final String pageUrl;

    public DialogBackendFacebookLike(String moduleIdentifier, HashMap<String, String> properties) {
        super(moduleIdentifier, properties, "facebooklike");
        pageUrl = FrameworkWrapper.getStringProperty("facebooklike.page.url", properties, "");
    }

    @Override
    public void sendDialogButtonPressed(int buttonId) {
        new FacebookLikeDialogTask(this).run();
    }

    @Override
    void onPositive() {
        // Called before super.onPositive, so the page is requested before the game hears the
        // positive answer.
        FrameworkWrapper.openURL(pageUrl);
        super.onPositive();
    }

}
