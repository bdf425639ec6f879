/*
 * Supplies the request, timeout and show flow shared by interstitial ad backends, while subclasses
 * provide hasInterstitialReady, doRequestInterstitial and doShowInterstitial. The requesting,
 * hasInterstitial and timeoutPending flags track a single outstanding request. Results leave as
 * InterstitialManager events keyed by placement. init() must run before requestInterstitial,
 * because only init() creates the Handler that posts the timeout.
 */
package com.hg.framework.manager;

import android.os.Handler;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;

public abstract class AbstractInterstitialBackend implements InterstitialBackend {

    public String placement;
    protected String logTag;
    public boolean debugLogging;
    protected boolean hasInterstitial;
    protected float timeoutSeconds;
    protected boolean requesting;
    Handler handler;
    boolean timeoutPending = false;
    Runnable timeoutRunnable = new InterstitialCancelRequestTask(this);
    private Runnable cancelTimeoutRunnable = new InterstitialRemoveCallbacksTask(this);

    public AbstractInterstitialBackend(String placement, HashMap<String, String> data) {
        this.placement = placement;
        logTag = "";
        debugLogging = false;
        hasInterstitial = false;
        // Default wait for an outstanding request, converted to milliseconds when the timeout is
        // posted.
        timeoutSeconds = 20.0f;
        requesting = false;
        timeoutPending = false;
    }

    @Override
    public void init() {
        // The no-argument Handler binds to the calling thread's Looper, so timeout callbacks run
        // on the thread that called init().
        handler = new Handler();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isInterstitialReady() {
        if (this.debugLogging) {
            FrameworkWrapper.logDebug(this.logTag + "(" + this.placement + "): isInterstitialReady()\n"
                    + "    Has Interstitial: " + (this.hasInterstitial ? "Yes" : "No") + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // The cached flag and the subclass check must both hold; if the flag is left true after
        // the provider has lost its ad, the method still returns false.
        return this.hasInterstitial && hasInterstitialReady();
    }

    @Override
    public void requestInterstitial() {
        if (this.debugLogging) {
            FrameworkWrapper.logDebug(this.logTag + "(" + this.placement + "): requestInterstitial()\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // A call made while a request is outstanding does nothing, so a request is never started
        // twice.
        if (!requesting) {
            if (timeoutPending) {
                cancelTimeoutRunnable.run();
            }
            if (hasInterstitial && hasInterstitialReady()) {
                notifyReceived();
            } else {
                hasInterstitial = false;
                // requesting is set before doRequestInterstitial because a subclass may call
                // onInterstitialAvailable or onRequestFailed during that call, and both act only
                // while it is true.
                requesting = true;
                InterstitialManager.InterstitialRequestStatus status = doRequestInterstitial();
                switch (status) {
                    case INTERSTITIAL_AVAILABLE:
                        onInterstitialAvailable();
                        break;
                    case INTERSTITIAL_REQUESTED:
                        // If a callback already ended the request inside doRequestInterstitial,
                        // requesting is false and no timeout is posted; otherwise 20.0f seconds
                        // becomes a 20000 ms delay.
                        if (requesting) {
                            handler.postDelayed(timeoutRunnable, (long)(timeoutSeconds * 1000));
                            timeoutPending = true;
                        }
                        break;
                    case INTERSTITIAL_FAILED:
                        requesting = false;
                        InterstitialManager.fireOnFailedToReceiveInterstitial(this.placement, InterstitialManager.InterstitialErrors.INTERSTITIAL_ERROR_UNKNOWN);
                        break;
                }
            }
        }
    }

    @Override
    public void showInterstitial() {
        if (this.debugLogging) {
            FrameworkWrapper.logDebug(this.logTag + "(" + this.placement + "): showInterstitial()\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (hasInterstitial && hasInterstitialReady()) {
            // The flag is cleared before showing, so a second showInterstitial call cannot show
            // the same ad.
            hasInterstitial = false;
            // An ad that fails to show is reported as dismissed, so the show flow ends.
            if (!doShowInterstitial()) {
                InterstitialManager.fireOnInterstitialDismissed(this.placement);
            }
        } else {
            // With nothing to show, a dismissed event is sent at once so callers waiting on it
            // continue.
            InterstitialManager.fireOnInterstitialDismissed(this.placement);
        }
    }

    protected abstract boolean hasInterstitialReady();
    protected abstract InterstitialManager.InterstitialRequestStatus doRequestInterstitial();
    protected abstract boolean doShowInterstitial();

    private void notifyReceived() {
        // Zero sends a plain received event; any other value sends a rewarded one with negatives
        // clamped, so -5 is reported as 0 and 10 as 10.
        int rewardAmount = getRewardAmount();
        if (rewardAmount == 0) {
            InterstitialManager.fireOnInterstitialReceived(this.placement);
        } else {
            rewardAmount = rewardAmount < 0 ? 0 : rewardAmount;
            InterstitialManager.fireOnRewardedInterstitialReceived(this.placement, rewardAmount);
        }
    }

    public void onInterstitialAvailable() {
        // Unlike requestInterstitial, this posts the timeout cancel to the UI thread with
        // runOnUiThread rather than running it inline.
        if (timeoutPending) {
            FrameworkWrapper.getActivity().runOnUiThread(cancelTimeoutRunnable);
        }
        // A result that arrives with no request outstanding leaves hasInterstitial unchanged and
        // sends no event.
        if (requesting) {
            requesting = false;
            hasInterstitial = true;
            notifyReceived();
        }
    }

    public void onRequestFailed(InterstitialManager.InterstitialErrors error) {
        if (timeoutPending) {
            FrameworkWrapper.getActivity().runOnUiThread(cancelTimeoutRunnable);
        }
        // The cached ad is dropped even with no request outstanding, but the failure event goes
        // out only if a request was outstanding.
        hasInterstitial = false;
        if (requesting) {
            requesting = false;
            InterstitialManager.fireOnFailedToReceiveInterstitial(this.placement, InterstitialManager.InterstitialErrors.INTERSTITIAL_ERROR_NETWORK);
        }
    }

    protected int getRewardAmount() {
        // Subclasses that return a nonzero value turn received events into rewarded ones.
        return 0;
    }

}
