/*
 * Runnable that calls init on the stored billing backend when run, so initialization can be queued
 * instead of executed at once.
 */
package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that initializes a billing backend.
 */
final class BillingInitTask implements Runnable
{
    final BillingBackend backend;
    
    BillingInitTask(BillingBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
