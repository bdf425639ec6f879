package com.hg.framework.manager;

/**
 * Task that requests the backend to load the matches that can be resumed.
 */
final class MultiplayerRequestResumableMatchesTask implements Runnable
{
    final MultiplayerBackend backend;
    
    MultiplayerRequestResumableMatchesTask(MultiplayerBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Only starts loading; the matches are not delivered through this task.
     */
    @Override
    public void run()
    {
        backend.requestResumableMatches();
    }
}
