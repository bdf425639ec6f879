package com.hg.framework.manager;

/**
 * An offerwall that credits virtual currency, driven by VirtualCurrencyManager on the UI thread.
 */
public interface VirtualCurrencyBackend {
    void init();
    void dispose();
    void requestCurrencyUpdate();
    void requestOffers();
}
