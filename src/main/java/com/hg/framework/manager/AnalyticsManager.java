/*
 * Forwards the game's analytics calls by identifier to backends built by reflection in a
 * ModuleMap; each call builds a task holding the backend and its arguments on the calling thread
 * and posts it to the UI thread. Calls for an unknown or disposed identifier are logged and
 * dropped.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's analytics modules: each call posts its task for the module's backend on the UI
 * thread.
 */
public final class AnalyticsManager {

    /**
     * Static and shared by every caller; ModuleMap synchronizes creating, looking up and removing
     * modules.
     */
    private static final ModuleMap<AnalyticsBackend> modules = new ModuleMap<AnalyticsBackend>("AnalyticsManager", AnalyticsBackend.class);

    private AnalyticsManager() {
    }

    public static void createAnalyticsModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, AnalyticsInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // Later calls with this identifier are logged and dropped until createAnalyticsModule is
        // called for it again.
        modules.dispose(moduleIdentifier, AnalyticsDisposeTask::new);
    }

    public static void enterView(String moduleIdentifier, String viewName) {
        modules.post(moduleIdentifier, backend -> new AnalyticsEnterViewTask(backend, viewName));
    }

    /**
     * The five logEvent forms map to five task classes, each built with the arguments of its own
     * form.
     */
    public static void logEvent(String moduleIdentifier, String eventName) {
        modules.post(moduleIdentifier, backend -> new AnalyticsLogEventTask(backend, eventName));
    }

    public static void logEvent(String moduleIdentifier, String eventName, int value) {
        modules.post(moduleIdentifier, backend -> new AnalyticsLogEventWithValueTask(backend, eventName, value));
    }

    public static void logEvent(String moduleIdentifier, String eventName, String paramName, String paramValue) {
        modules.post(moduleIdentifier, backend -> new AnalyticsLogEventThreeParamsTask(backend, eventName, paramName, paramValue));
    }

    public static void logEvent(String moduleIdentifier, String eventName, String paramName, int paramValue) {
        modules.post(moduleIdentifier, backend -> new AnalyticsLogEventStringIntTask(backend, eventName, paramName, paramValue));
    }

    public static void logEvent(String moduleIdentifier, String category, String action, String label, int value) {
        modules.post(moduleIdentifier, backend -> new AnalyticsLogEventFourParamsTask(backend, category, action, label, value));
    }
}
