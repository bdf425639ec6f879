package com.hg.framework.manager;

/**
 * An analytics module, driven by AnalyticsManager on the UI thread.
 */
public interface AnalyticsBackend {
    void init();
    void dispose();
    void enterView(String viewName);
    void logEvent(String eventName);
    void logEvent(String eventName, int value);
    void logEvent(String eventName, String paramName, String paramValue);
    void logEvent(String eventName, String paramName, int paramValue);
    void logEvent(String category, String action, String label, int value);
}
