package com.hg.framework.manager;

/**
 * Task that shows the requests view of the social gaming service.
 */
final class SocialShowRequestsTask implements Runnable
{
    final SocialGamingBackend backend;
    
    SocialShowRequestsTask(SocialGamingBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Opens the requests view on run; nothing is returned here.
     */
    @Override
    public void run()
    {
        backend.showRequests();
    }
}
