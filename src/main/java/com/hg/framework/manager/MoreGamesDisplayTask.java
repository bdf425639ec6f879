package com.hg.framework.manager;

/**
 * Task that tells the backend to display more games to the user.
 */
final class MoreGamesDisplayTask implements Runnable
{
    final MoreGamesBackend backend;
    
    MoreGamesDisplayTask(MoreGamesBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Asks the backend to display; no result is returned here.
     */
    @Override
    public void run()
    {
        backend.displayMoreGames();
    }
}
