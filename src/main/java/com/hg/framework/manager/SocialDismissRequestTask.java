package com.hg.framework.manager;

/**
 *  Task that dismisses a request on the social gaming service.
 */
final class SocialDismissRequestTask implements Runnable
{
    final SocialGamingBackend backend;
    final String requestId;
    
    SocialDismissRequestTask(SocialGamingBackend backend, String requestId)
    {
        this.backend = backend;
        // The request id is fixed at construction; run dismisses exactly that request.
        this.requestId = requestId;
    }
    @Override
    public void run()
    {
        backend.dismissRequest(requestId);
    }
}
