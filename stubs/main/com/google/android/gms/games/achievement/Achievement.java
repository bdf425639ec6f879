/*
 * Stand-in for Google Play games services (not served): an achievement and the player's progress.
 */
package com.google.android.gms.games.achievement;

/**
 * An achievement held in memory; it starts revealed, and Achievements changes its package-visible
 * steps and state.
 */
public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    private final String name;
    private final int type;
    private final int totalSteps;
    int currentSteps;
    int state = STATE_REVEALED;

    Achievement(String achievementId, String name, int type, int totalSteps) {
        this.achievementId = achievementId;
        this.name = name;
        this.type = type;
        this.totalSteps = totalSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
