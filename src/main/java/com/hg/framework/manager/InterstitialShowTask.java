package com.hg.framework.manager;

/**
 * Task that tells the backend to display one of its interstitials.
 */
final class InterstitialShowTask implements Runnable
{
    final InterstitialBackend backend;
    
    InterstitialShowTask(InterstitialBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Asks the backend to show; whether one is ready is left to the backend.
     */
    @Override
    public void run()
    {
        backend.showInterstitial();
    }
}
