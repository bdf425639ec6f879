/*
 * Runnable wrapping a single init call on the stored analytics backend, so initialization can be
 * posted and run later.
 */
package com.hg.framework.manager;

/**
 * Task that initializes an analytics backend.
 */
final class AnalyticsInitTask implements Runnable
{
    final AnalyticsBackend backend;
    
    AnalyticsInitTask(AnalyticsBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
