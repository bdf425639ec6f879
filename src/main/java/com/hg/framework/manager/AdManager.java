/*
 * Routes the game's ad calls by identifier: createAdModule builds a backend by reflection into a
 * ModuleMap, and each later call looks it up and hands a task wrapping it to the UI thread. An
 * identifier never created, or already disposed, is logged and the call dropped.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's ad modules: each call posts its task for the module's backend on the UI thread.
 */
public final class AdManager {

    private static final ModuleMap<AdBackend> modules = new ModuleMap<AdBackend>("AdManager", AdBackend.class);

    private AdManager() {
    }

    public static void createAdModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, AdInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // The dispose task is posted before the identifier is forgotten, so it still reaches the
        // backend; the identifier may then be created anew.
        modules.dispose(moduleIdentifier, AdDisposeTask::new);
    }

    public static void requestAd(String moduleIdentifier) {
        modules.post(moduleIdentifier, AdRequestTask::new);
    }

    public static void setAdVisibility(String moduleIdentifier, boolean visible) {
        // visible is fixed into the task when it is built on the calling thread.
        modules.post(moduleIdentifier, backend -> new AdSetVisibilityTask(backend, visible));
    }

    public static void startRemoveAdButtonAnimation(String moduleIdentifier) {
        modules.post(moduleIdentifier, AdStartRemoveButtonAnimationTask::new);
    }

    public static void stopRemoveAdButtonAnimation(String moduleIdentifier, boolean immediate) {
        modules.post(moduleIdentifier, backend -> new AdStopRemoveButtonAnimationTask(backend, immediate));
    }

    // Calls into the game.
    public static native void fireOnPressRemoveAdButton(String moduleIdentifier);
}
