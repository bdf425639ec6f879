package com.hg.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the key and motion events that reach the activity or its GL view.
 */
public interface IInputEventListener {
    void onKeyDown(int keyCode, KeyEvent event);

    void onKeyUp(int keyCode, KeyEvent event);

    void onGenericMotionEvent(MotionEvent event);
}
