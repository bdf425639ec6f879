/*
 * Forwards the game's licence verification calls by identifier to backends built by reflection in
 * a ModuleMap, posting each as a task on the UI thread; unknown or disposed identifiers are logged
 * and dropped.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's licence verification modules: each call posts its task for the module's backend on the UI thread.
 */
public final class LicenseVerificationManager {

    private static final ModuleMap<LicenseVerificationBackend> modules = new ModuleMap<LicenseVerificationBackend>("LicenseVerificationManager", LicenseVerificationBackend.class);

    private LicenseVerificationManager() {
    }

    public static void createLicenseVerificationModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, LicenseInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, LicenseDisposeTask::new);
    }

    public static void verifyLicense(String moduleIdentifier) {
        // Returns before verification runs, so no result comes back through this call.
        modules.post(moduleIdentifier, LicenseVerifyTask::new);
    }
}
