/*
 * Keeps the achievement table read from the googleplay.achievement.N properties and converts local
 * progress into Google Play Games unlock and set-steps calls. Calls made before the remote state
 * has loaded are queued in pendingSubmissions or marked in pendingShowRequest, and the first such
 * call starts a single load. Results go to SocialGamingManager events.
 */
package com.hg.framework;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.hg.framework.manager.SocialGamingAchievement;
import com.hg.framework.manager.SocialGamingAchievement.AchievementType;
import com.hg.framework.manager.SocialGamingManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents achievements as used by the {@link SocialGamingBackendGooglePlay}.
 */
class GooglePlayAchievements {

	/**
	 * Holds one queued submitAchievementSteps call so it can be replayed once loading finishes.
	 */
	class DeferredAchievementSubmit {

		final private String achievementKey;

		final private int stepCount;

		DeferredAchievementSubmit(String achievementKey, int stepCount) {
			this.achievementKey = achievementKey;
			this.stepCount = stepCount;
		}

		/**
		 * Goes back through submitAchievementSteps, so the call is queued again if the
		 * achievements are still not loaded.
		 */
		public void resubmit() {
			GooglePlayAchievements.this.submitAchievementSteps(achievementKey, stepCount);
		}

	}

	SocialGamingBackendGooglePlay backend;

	boolean loggingEnabled = false;

	boolean loaded = false;

	private boolean loading = false;

	ArrayList<SocialGamingAchievement> achievements = null;

	/**
	 * Emptied by reset, which drops queued submissions instead of sending them.
	 */
	ArrayList<DeferredAchievementSubmit> pendingSubmissions = new ArrayList<DeferredAchievementSubmit>();

	boolean pendingShowRequest = false;

	private HashMap<String, SocialGamingAchievement> achievementsById = new HashMap<String, SocialGamingAchievement>();

	GooglePlayAchievements(SocialGamingBackendGooglePlay backend, HashMap<String, String> overrideProperties, boolean isLoggingEnabled) {

		this.backend = backend;
		this.loggingEnabled = isLoggingEnabled;

		StringBuilder sb = null;
		if (loggingEnabled) {
			sb = new StringBuilder();
			sb.append("SocialGamingBackendGooglePlay(");
			sb.append(backend.getModuleIdentifier());
			sb.append("): ");
			sb.append("Achievement Data:");
		}

		achievements = new ArrayList<SocialGamingAchievement>();
		int i = 0;
		// Reads entries 0, 1, 2 … until the first index without a gameId, then sets i to -1 to end
		// the loop; a gap in the numbering hides every later entry.
		while (i >= 0) {
			final String localIdentifier = FrameworkWrapper.getStringProperty("googleplay.achievement." + i + ".gameId", overrideProperties, null);
			if (localIdentifier != null) {
				// storeId defaults to the gameId when it is not set.
				final String remoteIdentifier = FrameworkWrapper.getStringProperty("googleplay.achievement." + i + ".storeId", overrideProperties, localIdentifier);
				final String type = FrameworkWrapper.getStringProperty("googleplay.achievement." + i + ".type", overrideProperties, null);
				// Any type value other than default or incremental gives a null type.
				final AchievementType achievementType = "default".equals(type) ? AchievementType.DEFAULT : "incremental".equals(type) ? AchievementType.INCREMENTAL : null;
				final int steps = FrameworkWrapper.getIntegerProperty("googleplay.achievement." + i + ".steps", overrideProperties, 1);
				final SocialGamingAchievement achievement = new SocialGamingAchievement(localIdentifier, remoteIdentifier, achievementType, steps);
				achievements.add(achievement);
				// With duplicate gameIds the map keeps the later entry, while the list keeps both.
				achievementsById.put(localIdentifier, achievement);

				if (loggingEnabled && sb != null) {
					sb.append("\n    Local Identifier:");
					sb.append(localIdentifier);
					sb.append("\n    Remote Identifier:");
					sb.append(remoteIdentifier);
					sb.append("\n    Type:");
					sb.append(achievementType);
					sb.append("\n    Steps:");
					sb.append(steps);
				}
				i++;
			} else {
				i = -1;
			}
		}

		if (loggingEnabled && sb != null) {
			FrameworkWrapper.logDebug(sb.toString());
		}
	}

	private SocialGamingAchievement getAchievement(String achievementId) {
		return achievementsById.get(achievementId);
	}

	/**
	 * Linear search that returns the first achievement whose remote identifier matches, or null.
	 */
	final SocialGamingAchievement getAchievementByGoogleId(String remoteIdentifier) {
		final int numAchievements = achievements.size();
		for (int i = 0; i < numAchievements; i++) {
			final SocialGamingAchievement achievement = achievements.get(i);
			if (achievement.remoteIdentifier.equals(remoteIdentifier)) {
				return achievement;
			}
		}
		return null;
	}

	private void loadAchievements() {
		// Marks a load as in progress so later submits and requests only queue instead of starting
		// another load.
		loading = true;

		Games.Achievements.load(backend.getApiClient(), true).setResultCallback(new AchievementsLoadedCallback(this));
	}

	/**
	 * Must run on the main thread; clears the loaded state and each achievement's progress, and
	 * discards queued submissions and a pending show request.
	 */
	void reset() {
		backend.checkMainThread();
		loaded = false;
		loading = false;

		final int count = achievements.size();
		for (int i = 0; i < count; i++) {
			achievements.get(i).clear();
		}
		pendingShowRequest = false;
		pendingSubmissions.clear();
	}

	void submitAchievement(String achievementId) {
		submitAchievementSteps(achievementId, 1);
	}

	void submitAchievementSteps(String achievementId, int numSteps) {
		if (!loaded) {
			pendingSubmissions.add(new DeferredAchievementSubmit(achievementId, numSteps));

			// Only the first call before loading starts a load; later ones just join the queue.
			if (!loading) {
				loadAchievements();
			}
			return;
		}

		final SocialGamingAchievement achievement = getAchievement(achievementId);
		// An unknown identifier or an achievement with no recognized type throws here, and the
		// catch turns that into a failure notification.
		try {
			if (achievement.unlocked) {

				SocialGamingManager.fireOnAchievementSubmitted(backend.getModuleIdentifier(), achievementId);
				return;
			}

			switch (achievement.type) {
				case INCREMENTAL:
					// Scale the local steps to the step count configured at Google Play.
					int numInterpolatedSteps;
					if (achievement.remoteSteps != achievement.steps) {
						// Converts local progress to the remote step scale, truncating: with 10
						// local and 100 remote steps, 3 becomes 30; with 3 local and 10 remote, 1
						// becomes 3.
						numInterpolatedSteps = (int) ((float) numSteps / achievement.steps * achievement.remoteSteps);
					} else {
						numInterpolatedSteps = numSteps;
					}

					SocialGamingManager.fireOnAchievementSubmitted(backend.getModuleIdentifier(), achievementId);

					FrameworkWrapper.logDebug("" + numInterpolatedSteps);

					// Steps are sent only when they exceed the last remote value, so progress at
					// Google Play never moves backwards.
					if (numInterpolatedSteps > achievement.remoteCurrentSteps) {
						if (loggingEnabled) {
							FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(" + backend.getModuleIdentifier() + "): " + "Games.Achievements.increment()" + "\n    AchievementID: " + achievementId + "\n    Google AchievementID: " + achievement.remoteIdentifier + "\n    NumSteps: " + numSteps + "\n    NumInterpolatedSteps: " + numInterpolatedSteps + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
						}
						Games.Achievements.setSteps(backend.getApiClient(), achievement.remoteIdentifier, numInterpolatedSteps);
						achievement.currentSteps = numSteps;
						achievement.remoteCurrentSteps = numInterpolatedSteps;

						// Unlocking is judged on the unscaled local step count.
						if (numSteps >= achievement.steps) {
							achievement.unlocked = true;
							SocialGamingManager.fireOnAchievementUnlocked(backend.getModuleIdentifier(), achievementId);
						}
					}
					break;
				case DEFAULT:
					SocialGamingManager.fireOnAchievementSubmitted(backend.getModuleIdentifier(), achievementId);
					// With the default steps value of 1, a single submitAchievement call unlocks a
					// default achievement.
					if (numSteps >= achievement.steps) {
						if (loggingEnabled) {
							FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(" + backend.getModuleIdentifier() + "): " + "Games.Achievements.unlock()" + "\n    AchievementID: " + achievementId + "\n    Google AchievementID: " + achievement.remoteIdentifier + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
						}
						achievement.unlocked = true;
						Games.Achievements.unlock(backend.getApiClient(), achievement.remoteIdentifier);
						SocialGamingManager.fireOnAchievementUnlocked(backend.getModuleIdentifier(), achievementId);
					}
				default:
					break;
			}
		} catch (Exception ex) {
			SocialGamingManager.fireOnFailedToSubmitAchievement(backend.getModuleIdentifier(), achievementId);
		}
	}

	void requestAchievements() {
		// When not loaded, the request is remembered in pendingShowRequest.
		if (!loaded) {
			pendingShowRequest = true;

			if (!loading) {
				loadAchievements();
			}
			return;
		}

		SocialGamingManager.fireOnAchievementsReceived(backend.getModuleIdentifier(), achievements);
	}

	void showAchievementsUi() {
		Intent achievementsIntent = Games.Achievements.getAchievementsIntent(backend.getApiClient());
		int requestCode = GameHelperManager.getInstance().getGamesScreenRequestCode();
		FrameworkWrapper.getActivity().startActivityForResult(achievementsIntent, requestCode);
	}

}
