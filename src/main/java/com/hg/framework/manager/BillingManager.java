/*
 * Forwards the game's billing calls by identifier to backends built by reflection in a ModuleMap,
 * posting one task per call to the UI thread. Each request returns void before its task runs; the
 * native fire methods below are the callbacks for billing support, item information, purchases and
 * restored transactions.
 */
package com.hg.framework.manager;

import com.hg.framework.manager.billing.BillingBackend;
import com.hg.framework.manager.billing.BillingError;

import java.util.HashMap;

/**
 * The game's billing modules: each call posts its task for the module's backend on the UI thread.
 */
public final class BillingManager {

    private static final ModuleMap<BillingBackend> modules = new ModuleMap<BillingBackend>("BillingManager", BillingBackend.class);

    private BillingManager() {
    }

    public static void createBillingModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, BillingInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // After this, calls for the identifier are logged and dropped until createBillingModule is
        // called for it again.
        modules.dispose(moduleIdentifier, BillingDisposeTask::new);
    }

    public static void isBillingSupported(String moduleIdentifier) {
        modules.post(moduleIdentifier, BillingIsSupportedTask::new);
    }

    public static void requestItemInformation(String moduleIdentifier) {
        modules.post(moduleIdentifier, BillingRequestItemInformationTask::new);
    }

    /**
     * itemIdentifier is bound into the task when it is built on the calling thread;
     * consumePurchase does the same.
     */
    public static void requestPurchase(String moduleIdentifier, String itemIdentifier) {
        modules.post(moduleIdentifier, backend -> new BillingRequestPurchaseTask(backend, itemIdentifier));
    }

    public static void requestRestoreTransactions(String moduleIdentifier) {
        modules.post(moduleIdentifier, BillingRestoreTransactionsTask::new);
    }

    public static void consumePurchase(String moduleIdentifier, String itemIdentifier) {
        modules.post(moduleIdentifier, backend -> new ConsumePurchaseTask(backend, itemIdentifier));
    }

    // Calls into the game.
    public static native void fireOnInAppPurchaseSupported(String moduleIdentifier, boolean supported);

    /**
     * Native methods have their bodies in the game's library; calling one before that library is
     * loaded throws UnsatisfiedLinkError.
     */
    public static native void fireCreateNativeItemInformation(String moduleIdentifier, String itemIdentifier, String name, String price);

    public static native void fireOnReceivedItemInformation(String moduleIdentifier);

    public static native void fireOnRequestPurchaseSuccess(String moduleIdentifier, String itemIdentifier, int quantity);

    public static native void fireOnRequestPurchaseFailure(String moduleIdentifier, String itemIdentifier, BillingError error);

    public static native void fireOnTransactionRestored(String moduleIdentifier, String itemIdentifier, int quantity);
}
