package com.hg.framework.manager;

/**
 * Task that gets the current requests pending on the social gaming service.
 */
final class SocialGetRequestsTask implements Runnable
{
    final SocialGamingBackend backend;
    final boolean refresh;
    
    SocialGetRequestsTask(SocialGamingBackend backend, boolean refresh)
    {
        this.backend = backend;
        this.refresh = refresh;
    }
    @Override
    public void run()
    {
        backend.getRequests(refresh);
    }
}
