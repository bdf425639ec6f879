package com.hg.framework.manager;

import java.util.ArrayList;

/**
 * Task that sends some data to the backend to finish a turn in a multiplayer
 * session.
 */
final class MultiplayerFinishTurnTask implements Runnable
{
    final MultiplayerBackend backend;
    final String matchId;
    final ArrayList<String> participantIds;
    final byte[] data;
    
    MultiplayerFinishTurnTask(MultiplayerBackend backend,
            String matchId, byte[] data, ArrayList<String> participantIds)
    {
        this.backend = backend;
        this.matchId = matchId;
        // The array and list are stored by reference, so changes the caller makes before run reach
        // the backend.
        this.data = data;
        this.participantIds = participantIds;
    }
    @Override
    public void run()
    {
        backend.finishTurnBasedGame(matchId, data, participantIds);
    }
}
