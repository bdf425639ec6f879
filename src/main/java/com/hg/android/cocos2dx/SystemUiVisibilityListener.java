/*
 * Listener installed by Application.onCreate that calls applyFullscreen again whenever a
 * visibility change arrives with SYSTEM_UI_FLAG_FULLSCREEN cleared; changes that keep the flag set
 * are ignored.
 */
package com.hg.android.cocos2dx;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Application application;

    SystemUiVisibilityListener(Application application) {
        this.application = application;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply fullscreen once the status bar becomes visible again
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.application.applyFullscreen();
        }
    }
}
