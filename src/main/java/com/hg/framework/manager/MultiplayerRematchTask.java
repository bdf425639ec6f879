package com.hg.framework.manager;

/**
 * Task that requests the backend to start a rematch in an ended match.
 */
final class MultiplayerRematchTask implements Runnable
{
    final MultiplayerBackend backend;
    final String matchId;
    
    MultiplayerRematchTask(MultiplayerBackend backend, String matchId)
    {
        this.backend = backend;
        // The match id is captured at construction and passed unchanged on run.
        this.matchId = matchId;
    }
    @Override
    public void run()
    {
        backend.requestRematch(matchId);
    }
}
