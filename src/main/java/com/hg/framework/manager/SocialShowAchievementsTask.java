package com.hg.framework.manager;

/**
 * Task that shows the achievements view of the social gaming service.
 */
final class SocialShowAchievementsTask implements Runnable
{
    final SocialGamingBackend backend;
    
    SocialShowAchievementsTask(SocialGamingBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Opens the view on run; nothing is returned here.
     */
    @Override
    public void run()
    {
        backend.showAchievements();
    }
}
