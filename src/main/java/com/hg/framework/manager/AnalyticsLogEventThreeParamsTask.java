/*
 * Runnable that stores an event name with one named string parameter and passes the three strings
 * to the backend's logEvent when run.
 */
package com.hg.framework.manager;

/**
 * Task that logs an analytics event with a parameter.
 */
final class AnalyticsLogEventThreeParamsTask implements Runnable
{
    final AnalyticsBackend backend;
    final String eventName;
    final String paramName;
    final String paramValue;
    
    AnalyticsLogEventThreeParamsTask(AnalyticsBackend backend,
            String eventName, String paramName, String paramValue)
    {
        this.backend = backend;
        this.eventName = eventName;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }
    @Override
    public void run()
    {
        // Argument order is event name, then parameter name, then parameter value.
        backend.logEvent(eventName, paramName, paramValue);
    }
}
