/*
 * Handles the result of starting a turn-based match. On STATUS_OK with a non-null match, it caches
 * the match by id in the backend's matchesById map, runs processMatch on it, and reports success
 * with the match id. Any other outcome reports a start failure. When the backend's logging is
 * enabled, the status, match and thread are logged first.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * Callback for handling the creation of a match.
 */
class InitiateMatchCallback implements
        ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> {

    final MultiplayerBackendGooglePlay backend;

    InitiateMatchCallback(MultiplayerBackendGooglePlay backend) {
        this.backend = backend;
    }

    @Override
    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
        int statusCode = result.getStatus().getStatusCode();
        TurnBasedMatch match = result.getMatch();
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onTurnBasedMatchInitiated()\n");
            builder.append("    Status Code: ");
            builder.append(statusCode);
            builder.append("\n    Match: ");
            builder.append(match);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        // A non-null match is required as well as an OK status, because the success path reads the
        // match's id.
        if (match != null && statusCode == GamesStatusCodes.STATUS_OK) {
            // The match is cached before processMatch runs, so the map already holds it during
            // processing and when the success event fires.
            this.backend.matchesById.put(match.getMatchId(), match);
            this.backend.processMatch(match, false);
            MultiplayerManager.fireOnStartTurnbasedGameSuccess(this.backend.moduleIdentifier,
                        match.getMatchId());
        } else {
            // The second argument passed on this path is false.
            MultiplayerManager.fireOnStartTurnbasedGameFailure(this.backend.moduleIdentifier,
                        false);
        }
    }
}
