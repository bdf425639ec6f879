package com.hg.framework.manager;

/**
 * Task that requests the backend to synchronize the data for all ongoing turn
 * based games.
 */
final class MultiplayerCheckGamesTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerCheckGamesTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only requests synchronization; results are not returned through this task.
     */
    @Override
    public void run()
    {
        backend.checkGames();
    }
}
