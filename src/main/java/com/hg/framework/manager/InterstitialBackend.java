package com.hg.framework.manager;

/**
 * An interstitial placement, driven by InterstitialManager on the UI thread.
 */
public interface InterstitialBackend {
    void init();
    void dispose();
    boolean isInterstitialReady();
    void requestInterstitial();
    void showInterstitial();
}
