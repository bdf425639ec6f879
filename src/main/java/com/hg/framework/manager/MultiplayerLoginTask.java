package com.hg.framework.manager;

/**
 * Task that requests a login of the user on the multiplayer backend.
 */
final class MultiplayerLoginTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerLoginTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only asks the backend to log in; no result is returned here.
     */
    @Override
    public void run()
    {
        backend.login();
    }
}
