package com.hg.framework.manager;

/**
 * An ad module of the game, driven by AdManager on the UI thread.
 */
public interface AdBackend {
    void init();
    void dispose();
    void requestAd();
    void setAdVisibility(boolean visible);
    void startRemoveAdButtonAnimation();
    void stopRemoveAdButtonAnimation(boolean immediate);
}
