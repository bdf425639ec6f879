/*
 * Routes the game's more-games calls by module identifier. createMoreGamesModule registers a
 * backend class and its properties under an identifier in one shared ModuleMap. Each later call
 * passes that same identifier with a constructor reference, and the map uses it to build the task
 * from the backend it finds.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's more-games modules: each call posts its task for the module's backend on the UI thread.
 */
public final class MoreGamesManager {

    private static final ModuleMap<MoreGamesBackend> modules = new ModuleMap<MoreGamesBackend>("MoreGamesManager", MoreGamesBackend.class);

    private MoreGamesManager() {
    }

    public static void createMoreGamesModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, MoreGamesInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // Unlike init and displayMoreGames, disposal goes through the map's own dispose call
        // rather than post.
        modules.dispose(moduleIdentifier, MoreGamesDisposeTask::new);
    }

    public static void displayMoreGames(String moduleIdentifier) {
        modules.post(moduleIdentifier, MoreGamesDisplayTask::new);
    }
}
