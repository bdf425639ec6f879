package com.hg.framework.manager.billing;

/**
 * A store's in-app billing, driven by BillingManager on the UI thread. Items are named by the
 * game's item identifiers.
 */
public interface BillingBackend {
    void init();
    void dispose();
    void isBillingSupported();
    void requestItemInformation();
    void requestPurchase(String itemIdentifier);
    void requestRestoreTransactions();
    void consumePurchase(String itemIdentifier);
}
