package com.hg.framework.manager;

/**
 * Task that initializes an ad backend.
 */
final class AdInitTask implements Runnable
{
    final AdBackend backend;
    
    AdInitTask(AdBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Initialization runs when executed; constructing the task does nothing.
     */
    @Override
    public void run()
    {
        backend.init();
    }
}
