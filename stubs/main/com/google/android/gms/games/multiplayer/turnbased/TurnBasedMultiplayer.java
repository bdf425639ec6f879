/*
 * Stand-in for Google Play games services (not served): the answers of the turn-based service.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.Result;

public class TurnBasedMultiplayer {

    public static class InitiateMatchResult extends Result {
        private final TurnBasedMatch match;

        InitiateMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode);
            this.match = match;
        }

        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public static class UpdateMatchResult extends InitiateMatchResult {
        UpdateMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode, match);
        }
    }

    public static class LeaveMatchResult extends InitiateMatchResult {
        LeaveMatchResult(int statusCode, TurnBasedMatch match) {
            super(statusCode, match);
        }
    }

    public static class CancelMatchResult extends Result {
        private final String matchId;

        CancelMatchResult(int statusCode, String matchId) {
            super(statusCode);
            this.matchId = matchId;
        }

        public String getMatchId() {
            return matchId;
        }
    }

    public static class LoadMatchesResult extends Result {
        private final LoadMatchesResponse matches;

        LoadMatchesResult(int statusCode, LoadMatchesResponse matches) {
            super(statusCode);
            this.matches = matches;
        }

        public LoadMatchesResponse getMatches() {
            return matches;
        }
    }
}
