package com.hg.framework.manager;

/**
 * Task that requests a new interstitial from an interstitial backend.
 */
final class InterstitialRequestTask implements Runnable
{
    final InterstitialBackend backend;
    
    InterstitialRequestTask(InterstitialBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only starts a request; the result is not delivered through this task.
     */
    @Override
    public void run()
    {
        backend.requestInterstitial();
    }
}
