package com.hg.framework.manager;

/**
 * Task that removes the timeout callback from the backends internal handler.
 */
class InterstitialRemoveCallbacksTask implements Runnable
{
    final AbstractInterstitialBackend backend;

    InterstitialRemoveCallbacksTask(final AbstractInterstitialBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        // Drops any queued timeout run, and does nothing if none is queued; the flag is then
        // cleared to match.
        backend.handler.removeCallbacks(backend.timeoutRunnable);
        backend.timeoutPending = false;
    }
}
