/*
 * Handles the result of a turn-based match update: on success it passes the returned match to the
 * backend's processMatch and then fires the finish-match success event. Any other status fires the
 * finish-match failure event. Both events carry the match id given when the callback was created.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * {@link ResultCallback} used to handle match updates.
 */
class MultiplayerUpdateMatchCallback implements ResultCallback<TurnBasedMultiplayer.UpdateMatchResult> {

	final MultiplayerBackendGooglePlay backend;

	final String matchId;

	MultiplayerUpdateMatchCallback(MultiplayerBackendGooglePlay backend, String matchId) {
		this.backend = backend;
		this.matchId = matchId;
	}

	@Override
	public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
		int statusCode = result.getStatus().getStatusCode();
		TurnBasedMatch match = result.getMatch();
		if (backend.loggingEnabled) {
			FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + backend.moduleIdentifier + "): onTurnBasedMatchUpdated()" + "\n    Status Code: " + statusCode + "\n    Match: " + match + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}

		// Status code 0 means success.
		if (statusCode == GamesStatusCodes.STATUS_OK) {
			// Processing the match before firing success means the backend's state is updated by
			// the time listeners are told.
			if (match != null) {
				// The second argument to processMatch is passed as false.
				backend.processMatch(match, false);
			}

			MultiplayerManager.fireOnFinishMatchSuccess(backend.moduleIdentifier, matchId);
		} else {
			// Notify the listeners.
			MultiplayerManager.fireOnFinishMatchFailure(backend.moduleIdentifier, matchId);
		}
	}

}
