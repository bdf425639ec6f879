/*
 * Runnable that calls dispose on the stored billing backend when run, so disposal can be queued
 * instead of executed at once.
 */
package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that disposes a billing backend.
 */
final class BillingDisposeTask implements Runnable
{
    final BillingBackend backend;
    
    BillingDisposeTask(BillingBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.dispose();
    }
}
