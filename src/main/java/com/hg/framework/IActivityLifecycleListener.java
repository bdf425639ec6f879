package com.hg.framework;

/**
 * Receives the activity's lifecycle from PluginRegistry once registered there.
 */
public interface IActivityLifecycleListener {
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
