/*
 * Runnable that unlocks one achievement by id through the social gaming backend, passing along the
 * immediate flag captured at construction.
 */
package com.hg.framework.manager;

/**
 * Task that unlocks an achievement on the social gaming service.
 */
final class SocialUnlockAchievementTask implements Runnable
{
    final SocialGamingBackend backend;
    final String achievementId;
    final boolean immediate;
    
    SocialUnlockAchievementTask(SocialGamingBackend backend,
            String achievementId, boolean immediate)
    {
        this.backend = backend;
        this.achievementId = achievementId;
        this.immediate = immediate;
    }
    @Override
    public void run()
    {
        // Both values are final fields, so the task always sends what it was built with.
        backend.unlockAchievement(achievementId, immediate);
    }
}
