/*
 * Stand-in for Google Play games services (not served): the game's achievements and the player's
 * progress, in memory. Tests set up the game's achievements with define().
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.LinkedHashMap;

/**
 * Keeps defined achievements by id in insertion order, and load returns them all at once, ignoring
 * forceReload; unlock acts only on standard ones and setSteps only on incremental ones, while an
 * unknown id is ignored silently. Each service call first runs client.check(false).
 */
public class Achievements {

    public static class LoadAchievementsResult extends Result {
        private final AchievementBuffer achievements;

        LoadAchievementsResult(AchievementBuffer achievements) {
            super(GamesStatusCodes.STATUS_OK);
            this.achievements = achievements;
        }

        public AchievementBuffer getAchievements() {
            return achievements;
        }
    }

    private final LinkedHashMap<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

    /** Test hook: an achievement of the game, locked, as set up in the console. */
    public Achievement define(String achievementId, String name, int type, int totalSteps) {
        Achievement achievement = new Achievement(achievementId, name, type, totalSteps);
        achievements.put(achievementId, achievement);
        return achievement;
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        client.check(false);
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(achievements.values())));
    }

    public void unlock(GoogleApiClient client, String achievementId) {
        client.check(false);
        Achievement achievement = achievements.get(achievementId);
        if (achievement != null && achievement.getType() == Achievement.TYPE_STANDARD) {
            achievement.state = Achievement.STATE_UNLOCKED;
        }
    }

    /** Steps only grow, up to the total, which unlocks the achievement. */
    public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
        client.check(false);
        Achievement achievement = achievements.get(achievementId);
        if (achievement != null && achievement.getType() == Achievement.TYPE_INCREMENTAL
                && numSteps > achievement.currentSteps) {
            achievement.currentSteps = Math.min(numSteps, achievement.getTotalSteps());
            if (achievement.currentSteps == achievement.getTotalSteps()) {
                achievement.state = Achievement.STATE_UNLOCKED;
            }
        }
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
