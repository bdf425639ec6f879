package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;

/**
 * Task that requests the billing backend to restore any previous transactions
 * of the user.
 */
final class BillingRestoreTransactionsTask implements Runnable
{
    final BillingBackend backend;
    
    BillingRestoreTransactionsTask(BillingBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        // Only starts restoring; restored purchases are not returned through this task.
        backend.requestRestoreTransactions();
    }
}
