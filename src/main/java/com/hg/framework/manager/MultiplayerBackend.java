/*
 * Each method matches the MultiplayerManager call of the same name with the module identifier
 * dropped, because the manager has already used that identifier to pick this backend.
 */
package com.hg.framework.manager;

import java.util.ArrayList;

/**
 * A turn-based multiplayer service, driven by MultiplayerManager on the UI thread.
 */
public interface MultiplayerBackend {
    /**
     * Every method returns void, so any result has to reach the game by another route, such as
     * MultiplayerManager's native fire methods.
     */
    void init();
    void dispose();
    void login();
    void logout();
    void startTurnBasedGame(boolean autoMatch, int minPlayers, int maxPlayers, long variant, int timeout);
    void sendTurnData(String matchId, String participantId, byte[] data);
    void finishTurnBasedGame(String matchId, byte[] data, ArrayList<String> participantIds);
    void leaveTurnBasedGame(String matchId);
    void cancelTurnBasedGame(String matchId);
    void requestRematch(String matchId);
    void checkGames();
    void requestResumableMatches();
    void requestAvatar(String playerId, String size, boolean forceRefresh);
}
