package com.hg.framework.manager;

/**
 * Task that tells the backend that the view or activity in the app has
 * changed.
 */
final class AnalyticsEnterViewTask implements Runnable
{
    final AnalyticsBackend backend;
    final String viewName;
    
    AnalyticsEnterViewTask(AnalyticsBackend backend, String viewName)
    {
        this.backend = backend;
        // The view name is captured when the task is built, not when it runs.
        this.viewName = viewName;
    }
    @Override
    public void run()
    {
        backend.enterView(viewName);
    }
}
