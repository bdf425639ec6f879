/*
 * Runnable that captures a category, action, label and integer value at construction and forwards
 * all four, unchanged, to the backend's four-argument logEvent.
 */
package com.hg.framework.manager;

/**
 * Task that logs an analytics event with a category, action, label and value.
 */
final class AnalyticsLogEventFourParamsTask implements Runnable
{
    final AnalyticsBackend backend;
    final String category;
    final String action;
    final String label;
    final int value;
    
    AnalyticsLogEventFourParamsTask(AnalyticsBackend backend,
            String category, String action, String label, int value)
    {
        this.backend = backend;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }
    @Override
    public void run()
    {
        // The logged values are the final fields set at construction, so later changes by the
        // caller cannot alter the event.
        backend.logEvent(category, action, label, value);
    }
}
