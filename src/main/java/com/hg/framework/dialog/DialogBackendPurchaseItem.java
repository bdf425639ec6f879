package com.hg.framework.dialog;

import java.util.HashMap;

/**
 * Asks whether to buy an item (properties under "purchaseitem"); the game buys on the positive
 * answer.
 */
public class DialogBackendPurchaseItem extends AbstractDialogBackend {

    public DialogBackendPurchaseItem(String moduleIdentifier, HashMap<String, String> properties) {
        super(moduleIdentifier, properties, "purchaseitem");
    }

    @Override
    public void sendDialogButtonPressed(int buttonId) {
        new PurchaseItemDialogTask(this).run();
    }

}
