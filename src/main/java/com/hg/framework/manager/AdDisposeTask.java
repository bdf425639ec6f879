package com.hg.framework.manager;

/**
 * Task that makes the backend dispose itself.
 */
final class AdDisposeTask implements Runnable
{
    final AdBackend backend;
    
    AdDisposeTask(AdBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Disposal occurs when run; building the task has no effect.
     */
    @Override
    public void run()
    {
        backend.dispose();
    }
}
