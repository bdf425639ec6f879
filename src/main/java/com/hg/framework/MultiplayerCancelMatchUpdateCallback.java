package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;

/**
 * {@link ResultCallback} used to handle the cancellation of a match when finishing it.
 */
class MultiplayerCancelMatchUpdateCallback implements ResultCallback<TurnBasedMultiplayer.CancelMatchResult> {

	final MultiplayerBackendGooglePlay backend;

	final String matchId;

	MultiplayerCancelMatchUpdateCallback(MultiplayerBackendGooglePlay backend, String matchId) {
		this.backend = backend;
		this.matchId = matchId;
	}

	@Override
	public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
		int statusCode = result.getStatus().getStatusCode();
		// The result's id is used only for logging. Listeners get this.matchId, the id the request
		// was made with.
		String resultMatchId = result.getMatchId();
		if (backend.loggingEnabled) {
			FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + backend.moduleIdentifier + "): onTurnBasedMatchUpdated()" + "\n    Status Code: " + statusCode + "\n    Match Identifier: " + resultMatchId + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}

		// Status code 0 means success.
		if (statusCode == GamesStatusCodes.STATUS_OK) {
			// A cancellation made while finishing is reported through the finish events, not the
			// cancel events.
			MultiplayerManager.fireOnFinishMatchSuccess(backend.moduleIdentifier, this.matchId);
		} else {
			// Notify the listeners.
			MultiplayerManager.fireOnFinishMatchFailure(backend.moduleIdentifier, this.matchId);
		}

	}

}
