/*
 * Runnable that records an achievement id, a step count and an immediate flag, and forwards them
 * in that order to setAchievementProgress when run.
 */
package com.hg.framework.manager;

/**
 * Task that sets the steps of progress made on an achievement.
 */
final class SocialSetAchievementProgressTask implements Runnable
{
    final SocialGamingBackend backend;
    final String achievementId;
    final int steps;
    final boolean immediate;
    
    SocialSetAchievementProgressTask(SocialGamingBackend backend,
            String achievementId, int steps, boolean immediate)
    {
        this.backend = backend;
        this.achievementId = achievementId;
        this.steps = steps;
        this.immediate = immediate;
    }
    @Override
    public void run()
    {
        // The step count is passed as given; no arithmetic is done on it here.
        backend.setAchievementProgress(achievementId, steps, immediate);
    }
}
