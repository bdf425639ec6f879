package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that sends a request to the billing backend to purchase an item.
 */
final class BillingRequestPurchaseTask implements Runnable
{
    final BillingBackend backend;
    final String productId;
    
    BillingRequestPurchaseTask(BillingBackend backend, String productId)
    {
        this.backend = backend;
        // The product id is captured at construction and passed unchanged; no check is made on it
        // here.
        this.productId = productId;
    }
    @Override
    public void run()
    {
        backend.requestPurchase(productId);
    }
}
