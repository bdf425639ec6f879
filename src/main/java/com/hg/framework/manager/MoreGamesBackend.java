package com.hg.framework.manager;

/**
 * A more-games module, driven by MoreGamesManager on the UI thread.
 */
public interface MoreGamesBackend {
    void init();
    void dispose();
    void displayMoreGames();
}
