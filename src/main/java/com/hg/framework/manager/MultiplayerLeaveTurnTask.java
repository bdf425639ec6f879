package com.hg.framework.manager;

/**
 * Task that requests the backend to leave a turn-based match.
 */
final class MultiplayerLeaveTurnTask implements Runnable
{
    final MultiplayerBackend backend;
    final String matchId;
    
    MultiplayerLeaveTurnTask(MultiplayerBackend backend, String matchId)
    {
        this.backend = backend;
        // The match id is fixed at construction; run leaves exactly that match.
        this.matchId = matchId;
    }
    @Override
    public void run()
    {
        backend.leaveTurnBasedGame(matchId);
    }
}
