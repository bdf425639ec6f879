/*
 * Runnable wrapping one init call on the stored multiplayer backend, so initialization can be
 * posted and run later.
 */
package com.hg.framework.manager;

/**
 * Task that initializes a multiplayer backend.
 */
final class MultiplayerInitTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerInitTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
