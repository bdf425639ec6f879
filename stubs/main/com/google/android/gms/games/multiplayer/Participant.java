/*
 * Stand-in for Google Play games services (not served): a player's part in a match.
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 4;

    private final String participantId;
    private final int status;
    private final Player player;

    public Participant(String participantId, int status, Player player) {
        this.participantId = participantId;
        this.status = status;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }

    /** The participant's player; null for one the signed-in player may not see. */
    public Player getPlayer() {
        return player;
    }
}
