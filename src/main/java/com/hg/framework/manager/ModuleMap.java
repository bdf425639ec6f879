package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;
import java.util.function.Function;

/**
 * The modules of one manager by identifier. A backend is built by reflection from the class the
 * game names, with the constructor (String moduleIdentifier, HashMap<String, String> properties).
 * Each task is posted to the UI thread; a module that is unknown is logged and nothing is posted.
 */
final class ModuleMap<T> {

    private final String managerName;
    private final Class<T> backendType;
    private final HashMap<String, T> modules = new HashMap<String, T>();

    ModuleMap(String managerName, Class<T> backendType) {
        this.managerName = managerName;
        this.backendType = backendType;
    }

    synchronized void create(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        try {
            Object backend = Class.forName(backendClassName)
                    .getConstructor(String.class, HashMap.class)
                    .newInstance(moduleIdentifier, properties);
            modules.put(moduleIdentifier, backendType.cast(backend));
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            FrameworkWrapper.logError(managerName + ": failed to create module " + moduleIdentifier
                    + " from " + backendClassName + ": " + cause);
        }
    }

    synchronized T get(String moduleIdentifier) {
        T backend = modules.get(moduleIdentifier);
        if (backend == null) {
            FrameworkWrapper.logError(managerName + ": unknown module " + moduleIdentifier);
        }
        return backend;
    }

    /** Builds the task for the module's backend on the calling thread and posts it. */
    void post(String moduleIdentifier, Function<T, Runnable> task) {
        T backend = get(moduleIdentifier);
        if (backend != null) {
            FrameworkWrapper.getActivity().runOnUiThread(task.apply(backend));
        }
    }

    /** Posts the dispose task and forgets the module, so that its identifier may be created again. */
    void dispose(String moduleIdentifier, Function<T, Runnable> task) {
        post(moduleIdentifier, task);
        synchronized (this) {
            modules.remove(moduleIdentifier);
        }
    }
}
