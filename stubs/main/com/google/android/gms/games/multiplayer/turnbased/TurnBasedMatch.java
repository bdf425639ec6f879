/*
 * Stand-in for Google Play games services (not served): a turn-based match, as the service keeps it
 * (TurnBasedMultiplayer changes it in place).
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class TurnBasedMatch {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_CANCELED = 4;
    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;

    private final String matchId;
    private final ArrayList<Participant> participants;
    int status;
    byte[] data;
    String pendingParticipantId;
    String previousMatchId, rematchId;

    public TurnBasedMatch(String matchId, ArrayList<Participant> participants) {
        this.matchId = matchId;
        this.participants = participants;
    }

    public String getMatchId() {
        return matchId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    public int getStatus() {
        return status;
    }

    /** The data of the last turn; null before the first. */
    public byte[] getData() {
        return data;
    }

    /** Whose turn it is; null when no one's (the slot awaits an automatch player, or the match is over). */
    public String getPendingParticipantId() {
        return pendingParticipantId;
    }

    /** The participant id of that player in this match, or null. */
    public String getParticipantId(String playerId) {
        for (Participant participant : participants) {
            if (participant.getPlayer() != null && participant.getPlayer().getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }

    /** The match this one replays, or null. */
    public String getPreviousMatchId() {
        return previousMatchId;
    }
}
