/*
 * Maps game leaderboard ids to store ids and drives the games leaderboard API: showing leaderboard
 * screens, submitting scores and loading a page of scores. The constructor fills the id mapping
 * from the properties once. Each public method resolves ids through that mapping before calling
 * the API, but reports results under the caller's original id. Score loading is asynchronous:
 * loadScores records the local player's id and name, and the inner callback turns the returned
 * buffer into SocialGamingScore entries. It fires a create-player event per entry and then fires
 * either the received or the failed event.
 */
package com.hg.framework;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingScore;

import java.util.ArrayList;
import java.util.HashMap;

class GooglePlayLeaderboardHelper {

	private boolean debug;
	
	private SocialGamingBackendGooglePlay backend;
	
	/**
	 * Keys are in-game leaderboard ids and values are store ids; the map is filled only in the
	 * constructor.
	 */
	private HashMap<String, String> leaderboardMappings = new HashMap<String, String>();
	
	GooglePlayLeaderboardHelper(SocialGamingBackendGooglePlay backend, HashMap<String, String> properties, boolean debugging) {
		this.backend = backend;
		this.debug = debugging;
		
		StringBuilder sb = null;
		if (debug) {
			sb = new StringBuilder();
			sb.append("SocialGamingBackendGooglePlay(");
			sb.append(backend.getModuleIdentifier());
			sb.append("): Leaderboard Mappings:");
		}
		// Reads googleplay.leaderboard.0, .1 and so on, and stops at the first index without a
		// gameId, so a gap ends the list: with entries at 0 and 2 only, entry 2 is never read.
		for (int i = 0; ; i++) {
			final String gameId = FrameworkWrapper.getStringProperty("googleplay.leaderboard." + i + ".gameId", properties, null);
			if (gameId == null) {
				break;
			}
			// A missing storeId maps the id to itself, and a repeated gameId overwrites the
			// earlier mapping.
			final String storeId = FrameworkWrapper.getStringProperty("googleplay.leaderboard." + i + ".storeId", properties, gameId);
			leaderboardMappings.put(gameId, storeId);
			
			if (debug && sb != null) {
				sb.append("\n    ");
				sb.append(gameId);
				sb.append(" -> ");
				sb.append(storeId);
			}
		}
		if (debug && sb != null) {
			FrameworkWrapper.logDebug(sb.toString());
		}
	}
	
	/**
	 * Ids with no mapping pass through unchanged, so the game can also use store ids directly.
	 */
	private String resolveLeaderboardId(String leaderboardIdInGame) {
		String storeId = leaderboardMappings.get(leaderboardIdInGame);
		if (storeId == null) {
			return leaderboardIdInGame;
		} else {
			return storeId;
		}
	}
	
	void showLeaderboard(String id) {
		Intent intent;
		// A null or empty id opens the screen listing all leaderboards instead of a single one.
		if (id == null || "".equals(id)) {
			intent = Games.Leaderboards.getAllLeaderboardsIntent(backend.getApiClient());
		} else {
			final String leaderboardId = resolveLeaderboardId(id);
			intent = Games.Leaderboards.getLeaderboardIntent(backend.getApiClient(), leaderboardId);
		}
		
		// The activity result is routed by the games screens' request code.
		int requestCode = GameHelperManager.getInstance().getGamesScreenRequestCode();
		FrameworkWrapper.getActivity().startActivityForResult(intent, requestCode);
	}
	
	/**
	 * The success event fires as soon as the submit call returns without throwing, and the failure
	 * event fires only for an exception. Both events carry the in-game id, not the store id.
	 */
	void submitScore(String id, long score) {
		final String leaderboardId = resolveLeaderboardId(id);
		try {
			Games.Leaderboards.submitScore(backend.getApiClient(), leaderboardId, score);
			SocialGamingManager.fireOnScoreSubmitted(backend.getModuleIdentifier(), id, score);
		} catch (Exception e) {
			SocialGamingManager.fireOnFailedToSubmitScore(backend.getModuleIdentifier(), id, score);
		}
	}
	
	void loadScores(String id, SocialGamingScore.Context context, SocialGamingScore.Timescope timeScope, boolean loadPlayerScoreWhenNotInList) {
		final String leaderboardId = resolveLeaderboardId(id);
		
		int collection = LeaderboardVariant.COLLECTION_PUBLIC;
		// Friends and UserOnly both map to the social collection; any other context stays public.
		switch (context) {
		case Friends:
		case UserOnly:
			collection = LeaderboardVariant.COLLECTION_SOCIAL;
			break;
		}
		
		int timeSpan = LeaderboardVariant.TIME_SPAN_ALL_TIME;
		// Day and Week choose the daily and weekly spans; any other timescope stays all-time.
		switch (timeScope) {
		case Day:
			timeSpan = LeaderboardVariant.TIME_SPAN_DAILY;
			break;
		case Week:
			timeSpan = LeaderboardVariant.TIME_SPAN_WEEKLY;
		}

		final Player localPlayer = Games.Players.getCurrentPlayer(backend.getApiClient());
		final String localPlayerId = localPlayer.getPlayerId();
		final String localPlayerName = localPlayer.getDisplayName();
		// Requests up to 25 scores centred on the local player; the result arrives later in
		// LoadScoresCallback.
		Games.Leaderboards.loadPlayerCenteredScores(backend.getApiClient(), leaderboardId, timeSpan, collection, 25).setResultCallback(new LoadScoresCallback(backend.getModuleIdentifier(), id, localPlayerId, localPlayerName, loadPlayerScoreWhenNotInList));
	}
	
	private class LoadScoresCallback implements ResultCallback<Leaderboards.LoadScoresResult> {

		private String moduleId;

		private String playerId;

		private String playerName;
		
		/**
		 * Holds the in-game id passed to loadScores, so the events report the id the game asked
		 * for.
		 */
		private String leaderboardId;
		
		private boolean includePlayer;

		LoadScoresCallback(String moduleId, String leaderboardId, String playerId, String playerName, boolean includePlayer) {
			this.moduleId = moduleId;
			this.playerId = playerId;
			this.playerName = playerName;
			this.leaderboardId = leaderboardId;
			this.includePlayer = includePlayer;
		}
		
		@Override
		public void onResult(Leaderboards.LoadScoresResult scores) {
			if (debug) {
				FrameworkWrapper.logDebug(
					"SocialGamingBackendGooglePlay(): onScoresLoaded()"
						+ "\n    StatusCode: " + scores.getStatus().getStatusCode()
						+ "\n    Thread: " + FrameworkWrapper.getThreadInfo());
			}
			
			final int statusCode = scores.getStatus().getStatusCode();
			final LeaderboardScoreBuffer scoreBuffer = scores.getScores();	
			// On a failed status the buffer, if present, is released and no scores event is sent.
			if (statusCode != GamesStatusCodes.STATUS_OK) {
				SocialGamingManager.fireOnFailedToReceiveScores(backend.getModuleIdentifier(), leaderboardId);
				if (scoreBuffer != null) {
					scoreBuffer.release();
				}
				return;
			}
			
			final int playerCount = scoreBuffer.getCount();
			boolean localPlayerInList = false;
			ArrayList<SocialGamingScore> resultList = new ArrayList<SocialGamingScore>(playerCount);
			
			for (int i = 0; i < playerCount; i++) {
				final LeaderboardScore score = scoreBuffer.get(i);
			    // Compares against the player id taken when the request was made.
			    final boolean localPlayer = playerId.equals(score.getScoreHolder().getPlayerId());
			    
			    // With includePlayer false, the local player's entry is dropped from the list
			    // entirely.
			    if (!includePlayer && localPlayer) {
			    	continue;
			    }
			    
			    if (localPlayer) {
			    	localPlayerInList = true;
			    }
			    
			    final Uri iconUri = score.getScoreHolderIconImageUri();
			    // A missing icon becomes an empty string rather than null.
			    final String portraitUrl = iconUri != null ? iconUri.toString() : "";
			    SocialGamingManager.fireOnCreatePlayer(
			    		moduleId, 
			    		score.getScoreHolder().getPlayerId(),
			    		score.getScoreHolder().getDisplayName(), 
			    		portraitUrl);

		    	resultList.add(new SocialGamingScore(
		    			score.getScoreHolder().getPlayerId(), 
		    			score.getScoreHolder().getDisplayName(), 
		    			score.getRawScore()));
			}

			// the local player is appended with a zero score when missing from the loaded page
			if (!localPlayerInList && includePlayer) {
				// Example: a page of 25 rows without the local player and with includePlayer true
				// yields 26 entries, the last with score 0.
				resultList.add(new SocialGamingScore(playerId, playerName, 0));
			}

			// Released only after every row has been copied into plain values, since buffer
			// entries must not be read after release.
			scoreBuffer.release();
			SocialGamingManager.fireOnScoresReceived(backend.getModuleIdentifier(), leaderboardId, resultList);
		}
	};
}
