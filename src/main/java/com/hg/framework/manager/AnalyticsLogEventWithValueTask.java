/*
 * Runnable that pairs an event name with an integer value and forwards both to the backend's
 * two-argument logEvent once executed; nothing is validated here.
 */
package com.hg.framework.manager;

/**
 * Task that logs an analytics event with a value.
 */
final class AnalyticsLogEventWithValueTask implements Runnable
{
    final AnalyticsBackend backend;
    final String eventName;
    final int value;
    
    AnalyticsLogEventWithValueTask(
            AnalyticsBackend backend, String eventName, int value)
    {
        this.backend = backend;
        this.eventName = eventName;
        this.value = value;
    }
    @Override
    public void run()
    {
        backend.logEvent(eventName, value);
    }
}
