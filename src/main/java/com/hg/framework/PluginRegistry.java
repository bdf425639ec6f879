package com.hg.framework;

import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Hands the activity's lifecycle, results and input events on to the plug-ins that registered.
 * Listeners are called on the UI thread, in the order they registered.
 */
public class PluginRegistry {
    private static final ArrayList<IActivityLifecycleListener> lifecycleListeners = new ArrayList<IActivityLifecycleListener>();
    private static final ArrayList<IInputEventListener> inputListeners = new ArrayList<IInputEventListener>();
    private static final SparseArray<IActivityResultListener> resultListeners = new SparseArray<IActivityResultListener>();
    // Request codes handed out for activity results; they only grow, so a stale code routes nowhere.
    private static int nextRequestCode = 1000;

    public static void registerActivityLifecycleListener(IActivityLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public static void unregisterActivityLifecycleListener(IActivityLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * Returns the request code under which the listener receives its results.
     */
    public static int registerActivityResultListener(IActivityResultListener listener) {
        int requestCode = nextRequestCode++;
        resultListeners.put(requestCode, listener);
        return requestCode;
    }

    public static void unregisterActivityResultListener(int requestCode) {
        resultListeners.remove(requestCode);
    }

    public static void registerInputEventListener(IInputEventListener listener) {
        if (!inputListeners.contains(listener)) {
            inputListeners.add(listener);
        }
    }

    public static void unregisterInputEventListener(IInputEventListener listener) {
        inputListeners.remove(listener);
    }

    // Copies are iterated, so a listener may unregister while it is called.
    private static IActivityLifecycleListener[] lifecycle() {
        return lifecycleListeners.toArray(new IActivityLifecycleListener[0]);
    }

    private static IInputEventListener[] input() {
        return inputListeners.toArray(new IInputEventListener[0]);
    }

    public static void onCreate() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onCreate();
        }
    }

    public static void onStart() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onStart();
        }
    }

    public static void onRestart() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onRestart();
        }
    }

    public static void onResume() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onPause();
        }
    }

    public static void onStop() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onStop();
        }
    }

    public static void onDestroy() {
        for (IActivityLifecycleListener listener : lifecycle()) {
            listener.onDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        IActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onKeyDown(int keyCode, KeyEvent event) {
        for (IInputEventListener listener : input()) {
            listener.onKeyDown(keyCode, event);
        }
    }

    public static void onKeyUp(int keyCode, KeyEvent event) {
        for (IInputEventListener listener : input()) {
            listener.onKeyUp(keyCode, event);
        }
    }

    public static void onGenericMotionEvent(MotionEvent event) {
        for (IInputEventListener listener : input()) {
            listener.onGenericMotionEvent(event);
        }
    }
}
