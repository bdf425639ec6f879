package com.hg.framework.manager;

/**
 * Task that tells the backend to stop to animate the remove-ads button.
 */
final class AdStopRemoveButtonAnimationTask implements Runnable
{
    final AdBackend backend;
    /**
     * Captured at construction and passed through unchanged; its effect is left to the backend.
     */
    final boolean immediate;
    
    AdStopRemoveButtonAnimationTask(AdBackend backend, boolean immediate)
    {
        this.backend = backend;
        this.immediate = immediate;
    }
    @Override
    public void run()
    {
        backend.stopRemoveAdButtonAnimation(immediate);
    }
}
