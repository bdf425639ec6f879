package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Consumes the purchase with this token on whichever thread runs the task.
 */
final class ConsumePurchaseTask implements Runnable {

    final BillingBackend backend;
    final String purchaseToken;

    ConsumePurchaseTask(BillingBackend backend, String purchaseToken) {
        this.backend = backend;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        backend.consumePurchase(purchaseToken);
    }

}
