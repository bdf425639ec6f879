/*
 * Runnable that captures the settings for a new turn-based game (auto-match flag, player limits,
 * variant and timeout) and passes them to startTurnBasedGame when run.
 */
package com.hg.framework.manager;

/**
 * Task that tells the backend to start a new turn-based game.
 */
final class MultiplayerStartTurnTask implements Runnable
{
    final MultiplayerBackend backend;
    final boolean autoMatch;
    final int minPlayers;
    final int maxPlayers;
    /**
     * variant is a long while the other numbers are ints; it is passed through without narrowing.
     */
    final long variant;
    final int timeout;
    
    MultiplayerStartTurnTask(MultiplayerBackend backend,
            boolean autoMatch, int minPlayers, int maxPlayers, long variant,
            int timeout)
    {
        this.backend = backend;
        this.autoMatch = autoMatch;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.variant = variant;
        this.timeout = timeout;
    }
    @Override
    public void run()
    {
        backend.startTurnBasedGame(autoMatch, minPlayers, maxPlayers,
                variant, timeout);
    }
}
