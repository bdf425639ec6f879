/*
 * Stand-in for Google Play games services (not served): a player's part in a match.
 */
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String participantId;
    private final int status;

    public Participant(String participantId, int status) {
        this.participantId = participantId;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getStatus() {
        return status;
    }
}
