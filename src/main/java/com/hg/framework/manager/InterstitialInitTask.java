/*
 * Runnable wrapping one init call on the stored interstitial backend, so initialization can be
 * posted and run later.
 */
package com.hg.framework.manager;

/**
 * Task that initializes an interstitial backend.
 */
final class InterstitialInitTask implements Runnable
{
    final InterstitialBackend backend;
    
    InterstitialInitTask(InterstitialBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
