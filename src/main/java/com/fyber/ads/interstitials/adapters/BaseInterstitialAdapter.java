package com.fyber.ads.interstitials.adapters;

import android.app.Activity;
import android.content.Context;

import sdk.core.errors.RequestError;
import sdk.core.mediation.MediationAdapter;
import sdk.core.mediation.MediationProvider;
import sdk.core.mediation.requests.RequestInfo;

import com.fyber.ads.interstitials.AdError;
import com.fyber.ads.interstitials.listeners.InterstitialListener;

import java.util.Map;

/**
 * <p>
 * A generic {@link MediationAdapter} that must be used when implementing an adapter for interstitials.
 * </p>
 */
public abstract class BaseInterstitialAdapter<V extends MediationProvider> extends MediationAdapter<Boolean, RequestError> {

    /**
     * Set by startAd and cleared after the first failure or error, so only one of those is ever
     * delivered; shown and dismissed events leave it in place.
     */
    private InterstitialListener listener;
    protected V provider;

    /**
     * @param provider The {@link MediationProvider} this adapter works with
     */
    public BaseInterstitialAdapter(V provider) {
        this.provider = provider;
    }

    /**
     * <p>
     * Shows the interstitial ad in response to a {@link #startAd(Activity, InterstitialListener)} call.
     * </p>
     *
     * @param activity The activity on which the interstitial is displayed
     */
    protected abstract void showAd(Activity activity);

    /**
     * <p>
     * Starts the interstitial ad presentation by storing the listener and calling {@link #showAd(Activity)}.
     * </p>
     *
     * @param activity The activity on which the interstitial is displayed
     * @param listener Custom listener to be notified about interstitial lifecycle events
     */
    public void startAd(Activity activity, InterstitialListener listener) {
        // Stored before showAd so that callbacks fired from inside showAd already reach this
        // listener.
        this.listener = listener;

        showAd(activity);
    }

    /**
     * Called by {@link #request(Context, RequestInfo)} once the request info has been stored.
     */
    protected abstract void initialize(Context context);

    @Override
    public void request(Context context, RequestInfo requestInfo) {
        // Stored before initialize so that subclasses and the later request reports can use it.
        this.requestInfo = requestInfo;

        initialize(context);
    }

    /**
     * <p>
     * Call this method when reporting an error after the caching/showing of an Interstitial Ad.
     * </p>
     * <p>
     * Once an error was notified, the listener is released and won't be notified again.
     * </p>
     * @param errorCode The error code describing why the current interstitial caching/showing process failed.
     */
    protected void notifyFailure(String errorCode, AdError adError) {
        // A repeated failure after the first one is dropped, because the listener is already null.
        if (listener != null) {
            listener.onFailure(errorCode, adError);
            this.listener = null;
        }
    }

    /**
     * Same as {@link BaseInterstitialAdapter#notifyErrorWithData(String, String, Map)} without data.
     */
    protected void notifyError(String errorCode, String message) {
        notifyErrorWithData(errorCode, message, null);
    }

    /**
     * <p>
     * Call this method when reporting an error after the caching/showing of an Interstitial Ad.
     * </p>
     * <p>
     * Once an error was notified, the listener is released and won't be notified again.
     * </p>
     * @param errorCode The error code describing why the current interstitial caching/showing process failed.
     */
    protected void notifyErrorWithData(String errorCode, String message, Map<String, String> data) {
        if (listener != null) {
            listener.onError(errorCode, message, data);
        }

        // Cleared even when no listener was set, so any later error, failure, shown or dismissed
        // event is not delivered.
        listener = null;
    }

    /**
     * <p>
     * Same as {@link BaseInterstitialAdapter#notifyError(String, String)} without a message.
     * </p>
     */
    public void reportError(String errorCode) {
        notifyError(errorCode, null);
    }

    /**
     * <p>
     * Call this method when reporting an error while requesting a new ad to display (i.e. 3rd party
     * request error)
     * </p>
     * @param errorCode The error code describing why the ad request failed.
     */
    protected void reportRequestFailure(String errorCode, String errorMessage) {
        // Without a request listener the outcome is only logged as a warning; no exception is
        // raised.
        if (null != requestListener) {
            requestListener.onRequestError(new RequestError(errorCode, errorMessage), requestInfo);
        } else {
            sdk.core.utils.Logger.warn("InterstitialMediationAdapter", "No provider request listener");
        }
    }

    /**
     * <p>
     * Call this method when reporting an error while requesting a new ad to display (i.e. 3rd party
     * request error)
     * </p>
     * @param errorCode The error code describing why the ad request failed, also used as the message.
     */
    protected void reportRequestError(String errorCode) {
        // The error code is passed twice, so it also serves as the error message.
        reportRequestFailure(errorCode, errorCode);
    }

    /**
     * <p>
     * Call this method when the interstitial has been dismissed and the previous UI elements (if any)
     * have been restored.
     * </p>
     */
    public void notifyDismissed() {
        // If an error or failure has already released the listener, the dismissal is not
        // delivered.
        if (null != listener) {
            listener.onDismissed();
        }
    }

    /**
     * <p>
     * Call this method when the interstitial is shown on top of the current activity window.
     * </p>
     */
    protected void notifyShown() {
        if (null != listener) {
            listener.onShown();
        }
    }

    /**
     * <p>
     * Call this method to inform the interstitial request was successful.
     * </p>
     */
    protected void reportRequestSuccess() {
        if (null != requestListener) {
            // true is the Boolean result type this adapter declares; requestInfo is whatever
            // request last stored.
            requestListener.onRequestSuccess(true, requestInfo);
        } else {
            sdk.core.utils.Logger.warn("InterstitialMediationAdapter", "No provider request listener");
        }
    }

}
