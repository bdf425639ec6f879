package com.hg.framework.manager;

/**
 * Task that requests the backend to cancel a turn-based match.
 */
final class MultiplayerCancelTurnTask implements Runnable
{
    final MultiplayerBackend backend;
    final String matchId;
    
    MultiplayerCancelTurnTask(MultiplayerBackend backend, String matchId)
    {
        this.backend = backend;
        // The match id is fixed when built; run cancels exactly that match.
        this.matchId = matchId;
    }
    @Override
    public void run()
    {
        backend.cancelTurnBasedGame(matchId);
    }
}
