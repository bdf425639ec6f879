package com.hg.framework.manager;

/**
 * Task that requests an update of the virtual currency balance.
 */
final class CurrencyUpdateTask implements Runnable
{
    final VirtualCurrencyBackend backend;
    
    CurrencyUpdateTask(VirtualCurrencyBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only requests the update; the new balance is not returned through this task.
     */
    @Override
    public void run()
    {
        backend.requestCurrencyUpdate();
    }
}
