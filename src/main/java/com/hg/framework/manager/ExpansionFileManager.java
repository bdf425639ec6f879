/*
 * Forwards the game's expansion file calls by identifier to backends built by reflection in a
 * ModuleMap, posting each as a task on the UI thread; unknown or disposed identifiers are logged
 * and dropped.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's expansion file modules: each call posts its task for the module's backend on the UI thread.
 */
public final class ExpansionFileManager {

    private static final ModuleMap<ExpansionFileBackend> modules = new ModuleMap<ExpansionFileBackend>("ExpansionFileManager", ExpansionFileBackend.class);

    private ExpansionFileManager() {
    }

    public static void createExpansionFileModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InitExpansionFileTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, DisposeExpansionFileTask::new);
    }

    public static void checkForExpansionFiles(String moduleIdentifier) {
        // No result comes back through this call; it returns once the task is posted.
        modules.post(moduleIdentifier, ExpansionFileCheckTask::new);
    }
}
