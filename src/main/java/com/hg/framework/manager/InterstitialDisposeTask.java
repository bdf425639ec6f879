/*
 * Runnable that calls dispose on the stored interstitial backend when run, so disposal can be
 * queued for later execution.
 */
package com.hg.framework.manager;

/**
 * Task that disposes an interstitial backend.
 */
final class InterstitialDisposeTask implements Runnable
{
    final InterstitialBackend backend;
    
    InterstitialDisposeTask(InterstitialBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.dispose();
    }
}
