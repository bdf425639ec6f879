/*
 * Handles the outcome of a turn-based match cancellation: logs the status and returned match id
 * when logging is enabled, then fires a cancel success or failure event on MultiplayerManager.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * {@link ResultCallback} used to handle the cancellation of a match.
 */
class MultiplayerCancelMatchCallback implements ResultCallback<TurnBasedMultiplayer.CancelMatchResult> {

	final MultiplayerBackendGooglePlay backend;

	/**
	 * The id the cancellation was requested for; this is the id reported to listeners.
	 */
	final String matchId;

	MultiplayerCancelMatchCallback(MultiplayerBackendGooglePlay backend, String matchId) {
		this.backend = backend;
		this.matchId = matchId;
	}

	@Override
	public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
		final int statusCode = result.getStatus().getStatusCode();

		// The match id from the result is used only in the log.
		final String resultMatchId = result.getMatchId();
		if (backend.loggingEnabled) {
			FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + backend.moduleIdentifier + "): " + "onTurnBasedMatchCanceled()" + "\n    Status Code: " + statusCode + "\n    Match: " + resultMatchId + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}

		// Status code 0 means success.
		if (statusCode == GamesStatusCodes.STATUS_OK) {
			MultiplayerManager.fireOnCancelMatchSuccess(backend.moduleIdentifier, this.matchId);
		} else {
			// Notify the listeners.
			MultiplayerManager.fireOnCancelMatchFailure(backend.moduleIdentifier, this.matchId);
		}

	}

}
