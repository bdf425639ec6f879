/*
 * Runnable that stores a player id, a size string and a refresh flag, then passes them unchanged
 * to the backend's requestAvatar when run.
 */
package com.hg.framework.manager;

/**
 * Task that requests the avatar of a player from the backend.
 */
final class MultiplayerRequestAvatarTask implements Runnable
{
    final MultiplayerBackend backend;
    final String playerId;
    final String size;
    final boolean forceRefresh;
    
    MultiplayerRequestAvatarTask(MultiplayerBackend backend, String playerId,
            String size, boolean forceRefresh)
    {
        this.backend = backend;
        this.playerId = playerId;
        this.size = size;
        this.forceRefresh = forceRefresh;
    }
    @Override
    public void run()
    {
        // Arguments keep the constructor's order: player id, size, force-refresh flag.
        backend.requestAvatar(playerId, size, forceRefresh);
    }
}
