/*
 * Forwards the game's interstitial calls by identifier to backends built by reflection in a
 * ModuleMap, posting init, dispose, request and show as tasks on the UI thread, while the
 * readiness query runs directly. Results reach the game through the native callbacks below.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's interstitial placements: each call posts its task for the placement's backend on the
 * UI thread.
 */
public final class InterstitialManager {

    /** What a backend's doRequestInterstitial started. */
    public enum InterstitialRequestStatus {
        INTERSTITIAL_REQUESTED,
        INTERSTITIAL_AVAILABLE,
        INTERSTITIAL_FAILED
    }

    /**
     * Passed with fireOnFailedToReceiveInterstitial to tell the game why a request failed.
     */
    public enum InterstitialErrors {
        INTERSTITIAL_ERROR_UNKNOWN,
        INTERSTITIAL_ERROR_NETWORK
    }

    private static final ModuleMap<InterstitialBackend> modules = new ModuleMap<InterstitialBackend>("InterstitialManager", InterstitialBackend.class);

    private InterstitialManager() {
    }

    public static void createInterstitialModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InterstitialInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, InterstitialDisposeTask::new);
    }

    public static void requestInterstitial(String moduleIdentifier) {
        modules.post(moduleIdentifier, InterstitialRequestTask::new);
    }

    public static void showInterstitial(String moduleIdentifier) {
        modules.post(moduleIdentifier, InterstitialShowTask::new);
    }

    /** Answered at once on the calling thread; an unknown module has none ready. */
    public static boolean isInterstitialReady(String moduleIdentifier) {
        // Unlike the posted calls, the backend's isInterstitialReady runs on the caller's thread
        // and may answer before earlier posted requests have run.
        InterstitialBackend backend = modules.get(moduleIdentifier);
        // get has already logged an unknown identifier; the short-circuit keeps a null backend
        // from being called.
        return backend != null && backend.isInterstitialReady();
    }

    // Calls into the game.
    public static native void fireOnInterstitialReceived(String moduleIdentifier);

    public static native void fireOnRewardedInterstitialReceived(String moduleIdentifier, int rewardAmount);

    public static native void fireOnFailedToReceiveInterstitial(String moduleIdentifier, InterstitialErrors error);

    public static native void fireOnInterstitialDismissed(String moduleIdentifier);
}
