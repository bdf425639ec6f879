/*
 * Runnable that holds an event name plus one named integer parameter and forwards them to the
 * backend's three-argument logEvent when run.
 */
package com.hg.framework.manager;

/**
 * Task that logs an analytics event with a parameter.
 */
final class AnalyticsLogEventStringIntTask implements Runnable
{
    final AnalyticsBackend backend;
    final String eventName;
    final String paramName;
    final int paramValue;
    
    AnalyticsLogEventStringIntTask(AnalyticsBackend backend,
            String eventName, String paramName, int paramValue)
    {
        this.backend = backend;
        this.eventName = eventName;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }
    @Override
    public void run()
    {
        // Because the third argument is an int, the all-String overload used by
        // AnalyticsLogEventThreeParamsTask cannot apply here.
        backend.logEvent(eventName, paramName, paramValue);
    }
}
