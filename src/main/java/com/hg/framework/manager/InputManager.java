package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's input modules: each call posts its task for the module's backend on the UI thread.
 */
public final class InputManager {

    private static final ModuleMap<InputBackend> modules = new ModuleMap<InputBackend>("InputManager", InputBackend.class);

    private InputManager() {
    }

    public static void createInputModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InputInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, InputDisposeTask::new);
    }

    // Calls into the game.
    public static native void fireOnDeviceConnected(String moduleIdentifier, String deviceId);

    public static native void fireOnDeviceDisconnected(String moduleIdentifier, String deviceId);
}
