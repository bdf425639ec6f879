/*
 * Stand-in for the ad SDK's interstitial listener (not served): the events of one shown ad.
 */
package com.fyber.ads.interstitials.listeners;

import java.util.Map;

import com.fyber.ads.interstitials.AdError;

public interface InterstitialListener {
    void onShown();

    void onDismissed();

    void onFailure(String errorCode, AdError adError);

    void onError(String errorCode, String message, Map<String, String> data);
}
