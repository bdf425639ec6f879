/*
 * Reports the outcome of sending turn data for one match. The match id is fixed at construction
 * and used in both events. STATUS_OK and status code 5 both count as success. On success, a
 * returned match is passed to processMatch before the success event fires. Any other code fires a
 * send failure.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * Callback for handling the update of a match.
 */
class UpdateMatchCallback implements
        ResultCallback<TurnBasedMultiplayer.UpdateMatchResult> {

    final MultiplayerBackendGooglePlay backend;
    /**
     * The id is kept from the request because the result's match may be null. Events are therefore
     * always reported against the requested id.
     */
    final String matchId;

    UpdateMatchCallback(MultiplayerBackendGooglePlay backend, String matchId) {
        this.backend = backend;
        this.matchId = matchId;
    }

    @Override
    public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
        int statusCode = result.getStatus().getStatusCode();
        TurnBasedMatch match = result.getMatch();
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onTurnBasedMatchUpdated()\n");
            builder.append("    Status Code: ");
            builder.append(statusCode);
            builder.append("\n    Match: ");
            builder.append(match);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        if (statusCode != GamesStatusCodes.STATUS_OK && statusCode != 5) {
            MultiplayerManager.fireOnSendTurndataFailure(this.backend.moduleIdentifier, this.matchId);
        } else {
            // Success can arrive without a match; in that case only the success event fires.
            if (match != null) {
                this.backend.processMatch(match, false);
            }

            MultiplayerManager.fireOnSendTurndataSuccess(this.backend.moduleIdentifier, this.matchId);
        }
    }
}
