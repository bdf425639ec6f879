package com.hg.framework.manager;

/**
 * Task that requests a logout of the user on the multiplayer backend.
 */
final class MultiplayerLogoutTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerLogoutTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only asks for logout; the outcome is not returned here.
     */
    @Override
    public void run()
    {
        backend.logout();
    }
}
