/*
 * Runnable that cancels an interstitial request: it clears the backend's timeout and availability
 * flags and, if a request was in flight, reports a network failure to InterstitialManager.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;

/**
 * Task that cancels the request for an interstitial.
 */
class InterstitialCancelRequestTask implements Runnable
{
    final AbstractInterstitialBackend backend;

    InterstitialCancelRequestTask(final AbstractInterstitialBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        if (backend.debugLogging)
        {
            FrameworkWrapper.logDebug(backend.logTag + "("
                    + backend.placement + "): cancelRequest()\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        backend.timeoutPending = false;
        backend.hasInterstitial = false;
        // The failure is fired only when requesting was true, so cancelling an idle backend
        // reports nothing.
        if (backend.requesting)
        {
            backend.requesting = false;
            InterstitialManager.fireOnFailedToReceiveInterstitial(
                    backend.placement,
                    InterstitialManager.InterstitialErrors.INTERSTITIAL_ERROR_NETWORK);
        }
    }
}
