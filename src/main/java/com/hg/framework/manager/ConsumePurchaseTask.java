package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Consumes the purchase of this item on whichever thread runs the task.
 */
final class ConsumePurchaseTask implements Runnable {

    final BillingBackend backend;
    final String itemIdentifier;

    ConsumePurchaseTask(BillingBackend backend, String itemIdentifier) {
        this.backend = backend;
        this.itemIdentifier = itemIdentifier;
    }

    @Override
    public void run() {
        backend.consumePurchase(itemIdentifier);
    }

}
