package com.hg.framework.manager;

/**
 * Task that sends a request to accept a request pending on the social
 * gaming service.
 */
final class SocialAcceptRequestTask implements Runnable
{
    final SocialGamingBackend backend;
    final String requestId;
    
    SocialAcceptRequestTask(SocialGamingBackend backend, String requestId)
    {
        this.backend = backend;
        // The request id is fixed at construction; run accepts exactly that request.
        this.requestId = requestId;
    }
    @Override
    public void run()
    {
        backend.acceptRequest(requestId);
    }
}
