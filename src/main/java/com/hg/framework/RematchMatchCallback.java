/*
 * Handles the result of asking Google Play to start a turn-based rematch. On success with a match
 * present, it records the match in the backend, processes it as a newly started match and reports
 * the new match id through MultiplayerManager. Otherwise it reports failure, keyed by the opponent
 * id given at construction.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

class RematchMatchCallback implements ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> {
    
    /**
     * Kept only for the failure event, because a failed result may carry no match to identify the
     * rematch by.
     */
    final String opponentId;
    final MultiplayerBackendGooglePlay multiplayerBackend;
    
    RematchMatchCallback(MultiplayerBackendGooglePlay multiplayerBackend, String opponentId) {
        this.multiplayerBackend = multiplayerBackend;
        this.opponentId = opponentId;
    }
    
    @Override
    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
        int statusCode = result.getStatus().getStatusCode();
        TurnBasedMatch match = result.getMatch();
        if (this.multiplayerBackend.loggingEnabled) {
            FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + this.multiplayerBackend.moduleIdentifier + "): onTurnBasedMatchInitiated()\n"
                    + "    Status Code: " + statusCode + "\n"
                    + "    Match: " + match + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // Both checks are needed: a non-OK status or a missing match each goes to the failure
        // branch, so processMatch never receives null.
        if (match != null && statusCode == GamesStatusCodes.STATUS_OK) {
            // The match is stored before processMatch runs, so that handling can look it
            // up by id.
            this.multiplayerBackend.matchesById.put(match.getMatchId(), match);
            // The true flag is passed for every rematch handled here; processMatch decides what it
            // changes.
            this.multiplayerBackend.processMatch(match, true);
            MultiplayerManager.fireOnRequestRematchSuccess(this.multiplayerBackend.moduleIdentifier, match.getMatchId());
        } else {
            // The failure event carries the opponent id rather than a match id, since no usable
            // match exists on this path.
            MultiplayerManager.fireOnRequestRematchFailure(this.multiplayerBackend.moduleIdentifier, opponentId);
        }
    }
}
