/*
 * Routes the game's offerwall calls to backends by module identifier and declares the two native
 * callbacks that return results. createVirtualCurrencyModule registers a backend under an
 * identifier in the shared ModuleMap. Each later call repeats that identifier with a task
 * constructor reference that takes only the backend.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's virtual currency (offerwall) modules: each call posts its task for the module's
 * backend on the UI thread.
 */
public final class VirtualCurrencyManager {

    /**
     * One static map shared by every call here, tied to VirtualCurrencyBackend by its type
     * parameter and class literal.
     */
    private static final ModuleMap<VirtualCurrencyBackend> modules = new ModuleMap<VirtualCurrencyBackend>("VirtualCurrencyManager", VirtualCurrencyBackend.class);

    private VirtualCurrencyManager() {
    }

    public static void createVirtualCurrencyModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        // The identifier given here is the key that init, dispose and the request calls must
        // repeat.
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InitVirtualCurrencyTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // Disposal is the only call that uses modules.dispose instead of post.
        modules.dispose(moduleIdentifier, DisposeVirtualCurrencyTask::new);
    }

    public static void requestCurrencyUpdate(String moduleIdentifier) {
        modules.post(moduleIdentifier, CurrencyUpdateTask::new);
    }

    public static void requestOffers(String moduleIdentifier) {
        modules.post(moduleIdentifier, RequestOffersTask::new);
    }

    // Calls into the game.
    public static native void fireOnCurrencyUpdate(String moduleIdentifier, int amount);

    /**
     * Carries only the module identifier; no currency amount is passed with it.
     */
    public static native void fireOnOfferwallClosed(String moduleIdentifier);
}
