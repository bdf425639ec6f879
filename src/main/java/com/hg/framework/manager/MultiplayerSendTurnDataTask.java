package com.hg.framework.manager;

/**
 * Task that sends some data to the backend to update the game state.
 */
final class MultiplayerSendTurnDataTask implements Runnable
{
    final MultiplayerBackend backend;
    final String matchId;
    final String participantId;
    final byte[] data;
    
    MultiplayerSendTurnDataTask(MultiplayerBackend backend,
            String matchId, String participantId, byte[] data)
    {
        this.backend = backend;
        this.matchId = matchId;
        this.participantId = participantId;
        // The array is stored by reference, so writes the caller makes before run reach the
        // backend.
        this.data = data;
    }
    @Override
    public void run()
    {
        backend.sendTurnData(matchId, participantId, data);
    }
}
