package com.hg.framework.manager;

/**
 * Task that disposes a more games backend.
 */
final class MoreGamesDisposeTask implements Runnable
{
    final MoreGamesBackend backend;
    
    MoreGamesDisposeTask(MoreGamesBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Disposal happens on execution; the backend reference is kept.
     */
    @Override
    public void run()
    {
        backend.dispose();
    }
}
