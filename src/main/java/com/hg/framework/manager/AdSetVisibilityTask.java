package com.hg.framework.manager;

/**
 * Task that tells the backend to change visibility to something else.
 */
final class AdSetVisibilityTask implements Runnable
{
    final AdBackend backend;
    /**
     * The requested state is captured at construction, so later changes by the caller don't affect
     * it.
     */
    final boolean visible;
    
    AdSetVisibilityTask(AdBackend backend, boolean visible)
    {
        this.backend = backend;
        this.visible = visible;
    }
    @Override
    public void run()
    {
        backend.setAdVisibility(visible);
    }
}
