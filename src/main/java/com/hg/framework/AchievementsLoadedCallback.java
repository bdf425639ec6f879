/*
 * Merges a Google Play achievements load result into the owner's local achievement records, then
 * flushes work that was waiting for that load. When the owner's achievements collection is null,
 * the result is discarded. Otherwise, on STATUS_OK, each remote achievement is matched by Google
 * id to a local record, and its unlocked flag, type and progress fields are overwritten. After the
 * whole buffer is walked, the owner is marked loaded, every queued submission is resubmitted and
 * the queue cleared, and a pending show request is replayed. The buffer is released on every path,
 * and a debug summary is logged only when the owner's logging is enabled.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.hg.framework.manager.SocialGamingAchievement;
import com.hg.framework.manager.SocialGamingAchievement.AchievementType;

/**
 * Callback for handling loaded achievements.
 */
class AchievementsLoadedCallback implements
        ResultCallback<Achievements.LoadAchievementsResult> {

    /**
     * The callback reads and writes the owner's achievements, loaded, pendingSubmissions and
     * pendingShowRequest fields directly, so the owner's state is shared rather than copied.
     */
    final GooglePlayAchievements owner;

    AchievementsLoadedCallback(GooglePlayAchievements owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Achievements.LoadAchievementsResult result) {
        // Stays null when logging is off; every later append checks both loggingEnabled and null
        // before using it.
        StringBuilder builder = null;
        if (this.owner.loggingEnabled) {
            builder = new StringBuilder();
            builder.append("SocialGamingBackendGooglePlay(");
            builder.append(this.owner.backend.getModuleIdentifier());
            builder.append("): onAchievementsLoaded()\n");
            builder.append("    StatusCode: ");
            builder.append(result.getStatus().getStatusCode());
            builder.append("\n");
            builder.append("    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
        }

        int statusCode = result.getStatus().getStatusCode();
        AchievementBuffer buffer = result.getAchievements();
        // A null achievements collection is treated as a disposed owner. The result is dropped
        // without touching loaded or the pending queues, so queued submissions and a pending show
        // request remain as they were.
        if (this.owner.achievements == null) {
            FrameworkWrapper.logInfo("Disposed");
            buffer.release();
        } else {
            // On any non-OK status nothing is merged, loaded keeps its value, and the pending
            // submissions and show request are not flushed.
            if (statusCode == GamesStatusCodes.STATUS_OK) {
                int count = buffer.getCount();
                if (this.owner.loggingEnabled && builder != null) {
                    builder.append("\n    AchievementCount: ");
                    builder.append(count);
                }

                int index = 0;

                // The loop exits only through the index >= count branch, which does the post-load
                // work before breaking. With an empty buffer, that branch runs on the first pass.
                while (true) {
                    if (index >= count) {
                        // loaded is set to true before any resubmit call runs.
                        this.owner.loaded = true;

                        int pendingIndex = 0;
                        // size() is read again on every pass, so entries appended during a
                        // resubmit are also visited before the clear below.
                        while (pendingIndex < this.owner.pendingSubmissions.size()) {
                            this.owner.pendingSubmissions.get(pendingIndex).resubmit();
                            ++pendingIndex;
                        }

                        // The queue is cleared only after every entry has been resubmitted.
                        this.owner.pendingSubmissions.clear();
                        if (this.owner.pendingShowRequest) {
                            this.owner.requestAchievements();
                        }

                        // The flag is cleared after the replay, so a show request is replayed at
                        // most once per successful load.
                        this.owner.pendingShowRequest = false;
                        break;
                    }

                    Achievement achievement = buffer.get(index);
                    SocialGamingAchievement localAchievement = this.owner
                                .getAchievementByGoogleId(achievement.getAchievementId());
                    // Remote achievements with no local counterpart are logged and skipped; they
                    // do not stop the loop or block the post-load work.
                    if (localAchievement == null) {
                        FrameworkWrapper.logWarning("No achievement matches the remote id: "
                                    + achievement.getAchievementId());
                    } else {
                        // Only STATE_UNLOCKED counts as unlocked; every other state counts as locked.
                        localAchievement.unlocked = achievement.getState() == Achievement.STATE_UNLOCKED;
                        // The remote type decides the local type. The configured expectedType is
                        // only compared against it for a warning.
                        if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                            localAchievement.type = AchievementType.INCREMENTAL;
                            // When the remote step total differs from local progressMax, progress
                            // is scaled to the local range with integer division, while the remote
                            // step fields keep the store's values. Example: progressMax 100 with 3 of 8
                            // steps gives 100*3/8 = 37.
                            if (achievement.getTotalSteps() != localAchievement.progressMax) {
                                // Multiplying before dividing keeps precision. For example,
                                // 100*3/8 gives 37, whereas dividing first would give 3/8 = 0, and
                                // 0*100 = 0.
                                localAchievement.progress = localAchievement.progressMax
                                            * achievement.getCurrentSteps() / achievement.getTotalSteps();
                                localAchievement.remoteSteps = achievement.getTotalSteps();
                                localAchievement.remoteCurrentSteps = achievement.getCurrentSteps();
                            } else {
                                // The totals agree, so remote steps map one to one onto local
                                // progress. remoteSteps takes progressMax, which equals the remote
                                // total in this branch.
                                localAchievement.progress = achievement.getCurrentSteps();
                                localAchievement.remoteCurrentSteps = achievement.getCurrentSteps();
                                localAchievement.remoteSteps = localAchievement.progressMax;
                            }

                            // A type mismatch only logs a warning. The remote type has already
                            // been stored in type and is kept.
                            if (localAchievement.expectedType != AchievementType.INCREMENTAL) {
                                StringBuilder warning = new StringBuilder();
                                warning.append("Achievement ");
                                warning.append(localAchievement.name);
                                warning.append(" has wrong type: ");
                                warning.append(localAchievement.expectedType);
                                warning.append(" Expected: ");
                                warning.append(AchievementType.INCREMENTAL);
                                FrameworkWrapper.logWarning(warning.toString());
                            }

                            if (this.owner.loggingEnabled && builder != null) {
                                builder.append("\n    Incremental Achievement: ");
                                builder.append(achievement.getName());
                                builder.append("\n      Achievement Identifier: ");
                                builder.append(achievement.getAchievementId());
                                builder.append("\n      Progress: ");
                                builder.append(achievement.getCurrentSteps());
                                builder.append("/");
                                builder.append(achievement.getTotalSteps());
                                builder.append("\n      Status: ");
                                builder.append(achievement.getState());
                            }
                        } else {
                            // Any remote type other than TYPE_INCREMENTAL is stored as DEFAULT.
                            localAchievement.type = AchievementType.DEFAULT;
                            if (localAchievement.expectedType != AchievementType.DEFAULT) {
                                StringBuilder warning = new StringBuilder();
                                warning.append("Achievement ");
                                warning.append(localAchievement.name);
                                warning.append(" has wrong type: ");
                                warning.append(localAchievement.expectedType);
                                warning.append(" Expected: ");
                                warning.append(AchievementType.DEFAULT);
                                FrameworkWrapper.logWarning(warning.toString());
                            }

                            // Standard achievements are modelled as a single step: progress and
                            // currentSteps are 1 when unlocked and 0 otherwise, over totalSteps 1.
                            // This branch writes currentSteps and totalSteps, not the
                            // remoteCurrentSteps and remoteSteps fields set by the incremental
                            // branch.
                            localAchievement.progress = localAchievement.unlocked ? 1 : 0;
                            localAchievement.currentSteps = localAchievement.progress;
                            localAchievement.totalSteps = 1;
                            if (this.owner.loggingEnabled && builder != null) {
                                builder.append("\n    Standard Achievement: ");
                                builder.append(achievement.getName());
                                builder.append("\n      Achievement Identifier: ");
                                builder.append(achievement.getAchievementId());
                                builder.append("\n      Status: ");
                                builder.append(achievement.getState());
                            }
                        }
                    }

                    ++index;
                }
            }

            // The summary is also logged for non-OK statuses, holding only the header, status code
            // and thread.
            if (this.owner.loggingEnabled && builder != null) {
                FrameworkWrapper.logDebug(builder.toString());
            }

            // Achievement objects taken from the buffer are read only before this release.
            buffer.release();
        }
    }
}
