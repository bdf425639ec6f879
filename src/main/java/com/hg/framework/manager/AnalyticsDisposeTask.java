/*
 * Runnable that calls dispose on the analytics backend fixed at construction, so disposal can be
 * posted and run later.
 */
package com.hg.framework.manager;

/**
 * Task that disposes an analytics backend.
 */
final class AnalyticsDisposeTask implements Runnable
{
    final AnalyticsBackend backend;
    
    AnalyticsDisposeTask(AnalyticsBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.dispose();
    }
}
