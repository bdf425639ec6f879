/*
 * Stand-in for the cocos2d-x engine's activity, which is not served: an Activity whose content
 * view is a RelativeLayout (d) holding the engine's GL view (c). Nothing is rendered.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class Cocos2dxActivity extends Activity {
    public Cocos2dxGLSurfaceView c;
    public RelativeLayout d;
    private boolean fixedEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.d = new RelativeLayout(this);
        this.c = new Cocos2dxGLSurfaceView(this);
        this.c.setFocusable(true);
        this.c.setFocusableInTouchMode(true);
        this.d.addView(this.c);
        setContentView(this.d);
    }

    public void setFixedEnabled(boolean enabled) {
        this.fixedEnabled = enabled;
    }

    public boolean isFixedEnabled() {
        return this.fixedEnabled;
    }
}
