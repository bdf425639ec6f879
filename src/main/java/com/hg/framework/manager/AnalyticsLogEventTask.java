/*
 * Runnable that logs a bare event name through the backend's one-argument logEvent when executed,
 * with no parameters or value attached.
 */
package com.hg.framework.manager;

/**
 * Task that logs an analytics event without parameters.
 */
final class AnalyticsLogEventTask implements Runnable
{
    final AnalyticsBackend backend;
    final String eventName;
    
    AnalyticsLogEventTask(AnalyticsBackend backend, String eventName)
    {
        this.backend = backend;
        this.eventName = eventName;
    }
    @Override
    public void run()
    {
        backend.logEvent(eventName);
    }
}
