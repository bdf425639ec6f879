package com.hg.framework.manager;

/**
 * Task that requests an ad from the backend.
 */
final class AdRequestTask implements Runnable
{
    final AdBackend backend;
    
    AdRequestTask(AdBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Starts a request only; the ad is not returned through this task.
     */
    @Override
    public void run()
    {
        backend.requestAd();
    }
}
