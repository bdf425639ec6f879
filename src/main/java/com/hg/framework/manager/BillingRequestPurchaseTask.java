package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that sends a request to the billing backend to purchase an item.
 */
final class BillingRequestPurchaseTask implements Runnable
{
    final BillingBackend backend;
    final String itemIdentifier;
    
    BillingRequestPurchaseTask(BillingBackend backend, String itemIdentifier)
    {
        this.backend = backend;
        // The item identifier is captured at construction and passed unchanged; no check is made on it
        // here.
        this.itemIdentifier = itemIdentifier;
    }
    @Override
    public void run()
    {
        backend.requestPurchase(itemIdentifier);
    }
}
