package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that requests information about iap items from the billing backend.
 */
final class BillingRequestItemInformationTask implements Runnable
{
    final BillingBackend backend;
    
    BillingRequestItemInformationTask(BillingBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        // Only starts the request; item data is not returned through this task.
        backend.requestItemInformation();
    }
}
