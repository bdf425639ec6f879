/*
 * Stand-in for Google Play games services (not served): a quest's milestone, reached through the
 * count of one event.
 */
package com.google.android.gms.games.quest;

/**
 * Starts not started at zero progress; progress and state stay package-visible for other classes
 * here to set.
 */
public class Milestone {
    public static final int STATE_NOT_STARTED = 1;
    public static final int STATE_NOT_COMPLETED = 2;
    public static final int STATE_COMPLETED_NOT_CLAIMED = 3;
    public static final int STATE_CLAIMED = 4;

    private final String milestoneId;
    final String eventId;
    private final long targetProgress;
    private final byte[] completionRewardData;
    long currentProgress;
    int state = STATE_NOT_STARTED;

    Milestone(String milestoneId, String eventId, long targetProgress, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.eventId = eventId;
        this.targetProgress = targetProgress;
        this.completionRewardData = completionRewardData;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTargetProgress() {
        return targetProgress;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }

    public int getState() {
        return state;
    }
}
