/*
 * Runnable that calls dispose on the stored multiplayer backend when run, so disposal can be
 * posted and run later.
 */
package com.hg.framework.manager;

/**
 * Task that disposes a multiplayer backend.
 */
final class MultiplayerDisposeTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerDisposeTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.dispose();
    }
}
