/*
 * Stand-in for Google Play games services (not served): a turn-based match.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class TurnBasedMatch {
    private final String matchId;
    private final ArrayList<Participant> participants;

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
}
