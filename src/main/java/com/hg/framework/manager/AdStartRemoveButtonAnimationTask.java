package com.hg.framework.manager;

/**
 * Task that tells the backend to animate the remove-ads button.
 */
final class AdStartRemoveButtonAnimationTask implements Runnable
{
    final AdBackend backend;
    
    AdStartRemoveButtonAnimationTask(AdBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Starts the animation on run; stopping it needs AdStopRemoveButtonAnimationTask.
     */
    @Override
    public void run()
    {
        backend.startRemoveAdButtonAnimation();
    }
}
