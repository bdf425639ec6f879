package com.hg.framework.manager;

/**
 * One configured achievement: the game's identifier (name), the service's identifier, the type
 * configured (expectedType) and the one the service reports (type), with its progress on both
 * sides. steps and progressMax are the configured step count.
 */
public class SocialGamingAchievement {

    public enum AchievementType {
        DEFAULT,
        INCREMENTAL
    }

    public final String name;
    public final String remoteIdentifier;
    public final AchievementType expectedType;
    public AchievementType type;
    public final int steps;
    public final int progressMax;
    public int progress;
    public int currentSteps;
    public int totalSteps;
    public int remoteSteps;
    public int remoteCurrentSteps;
    public boolean unlocked;

    public SocialGamingAchievement(String name, String remoteIdentifier, AchievementType type, int steps) {
        this.name = name;
        this.remoteIdentifier = remoteIdentifier;
        this.expectedType = type;
        this.type = type;
        this.steps = steps;
        this.progressMax = steps;
        clear();
    }

    /** Forgets what was loaded from the service and submitted since. */
    public void clear() {
        type = expectedType;
        progress = 0;
        currentSteps = 0;
        totalSteps = steps;
        remoteSteps = steps;
        remoteCurrentSteps = 0;
        unlocked = false;
    }
}
