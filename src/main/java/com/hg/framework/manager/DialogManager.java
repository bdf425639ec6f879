package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's dialog modules: each call posts its task for the module's backend on the UI thread.
 */
public final class DialogManager {

    private static final ModuleMap<DialogBackend> modules = new ModuleMap<DialogBackend>("DialogManager", DialogBackend.class);

    private DialogManager() {
    }

    public static void createDialogModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InitDialogTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, DisposeDialogTask::new);
    }

    public static void sendDialogButtonPressed(String moduleIdentifier, int buttonId) {
        modules.post(moduleIdentifier, backend -> new SendDialogButtonTask(backend, buttonId));
    }

    // Calls into the game: the answer to a dialog module's dialog.
    public static native void fireOnDialogClosed(String moduleIdentifier, boolean positive);
}
