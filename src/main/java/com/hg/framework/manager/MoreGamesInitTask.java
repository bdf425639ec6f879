package com.hg.framework.manager;

/**
 * Task that initializes a more games backend.
 */
final class MoreGamesInitTask implements Runnable
{
    final MoreGamesBackend backend;
    
    MoreGamesInitTask(MoreGamesBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Initialization runs on execution, not at construction.
     */
    @Override
    public void run()
    {
        backend.init();
    }
}
