/*
 * Stand-in for the cocos2d-x engine's GL view: it renders nothing and only keeps whether the
 * engine's rendering is running, which onPause and onResume switch.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private boolean rendering;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void onPause() {
        this.rendering = false;
    }

    public void onResume() {
        this.rendering = true;
    }

    public boolean isRendering() {
        return this.rendering;
    }
}
