package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that tells the billing backend to check whether billing is
 * actually supported.
 */
final class BillingIsSupportedTask implements Runnable
{
    final BillingBackend backend;
    
    BillingIsSupportedTask(BillingBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Any return value of the check is ignored here, so the answer must arrive another way.
     */
    @Override
    public void run()
    {
        backend.isBillingSupported();
    }
}
