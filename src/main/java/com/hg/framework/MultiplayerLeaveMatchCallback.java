/*
 * Handles the outcome of leaving a turn-based match: logs the returned match when logging is
 * enabled, then fires a leave success or failure event on MultiplayerManager using the id the
 * request was made with.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * {@link ResultCallback} used to handle the leaving of a match.
 */
class MultiplayerLeaveMatchCallback implements ResultCallback<TurnBasedMultiplayer.LeaveMatchResult> {

	final MultiplayerBackendGooglePlay backend;

	final String matchId;

	MultiplayerLeaveMatchCallback(MultiplayerBackendGooglePlay backend, String matchId) {
		this.backend = backend;
		this.matchId = matchId;
	}

	@Override
	public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
		final int statusCode = result.getStatus().getStatusCode();

		// The returned match is only logged; it is not handed to the backend.
		final TurnBasedMatch match = result.getMatch();
		if (backend.loggingEnabled) {
			FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + backend.moduleIdentifier + "): onTurnBasedMatchLeft()" + "\n    Match: " + match + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}

		// Status code 0 means success.
		if (statusCode == GamesStatusCodes.STATUS_OK) {
			MultiplayerManager.fireOnLeaveMatchSuccess(backend.moduleIdentifier, matchId);
		} else {
			// Notify the listeners.
			MultiplayerManager.fireOnLeaveMatchFailure(backend.moduleIdentifier, matchId);
		}
	}

}
