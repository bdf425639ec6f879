/*
 * Routes activity events to plug-ins. Lifecycle and input events go to every listener in the
 * matching list, while an activity result goes only to the listener registered under its request
 * code. Lifecycle and input listeners are kept once each, in registration order. A result listener
 * gets a fresh code on each registration, so one listener may hold several codes. It stays
 * registered after its result until its code is unregistered.
 */
package com.hg.framework;

import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Hands the activity's lifecycle, results and input events on to the plug-ins that registered.
 * Listeners are called on the UI thread, in the order they registered.
 */
public class PluginRegistry {
    private static final ArrayList<IActivityLifecycleListener> lifecycleListeners = new ArrayList<IActivityLifecycleListener>();
    private static final ArrayList<IInputEventListener> inputListeners = new ArrayList<IInputEventListener>();
    /**
     * One listener per request code; SparseArray keys on int without boxing.
     */
    private static final SparseArray<IActivityResultListener> resultListeners = new SparseArray<IActivityResultListener>();
    // Request codes handed out for activity results; they only grow, so a stale code routes nowhere.
    private static int nextRequestCode = 1000;

    public static void registerActivityLifecycleListener(IActivityLifecycleListener listener) {
        // Registering twice keeps a single entry, so each event reaches a listener once.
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
        // Example: the first registration gets 1000, the second 1001, whatever was unregistered in
        // between.
        int requestCode = nextRequestCode++;
        resultListeners.put(requestCode, listener);
        return requestCode;
    }

    public static void unregisterActivityResultListener(int requestCode) {
        // An unknown or already removed code is a no-op.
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
    private static void lifecycle(Consumer<IActivityLifecycleListener> event) {
        for (IActivityLifecycleListener listener : lifecycleListeners.toArray(new IActivityLifecycleListener[0])) {
            event.accept(listener);
        }
    }

    private static void input(Consumer<IInputEventListener> event) {
        for (IInputEventListener listener : inputListeners.toArray(new IInputEventListener[0])) {
            event.accept(listener);
        }
    }

    public static void onCreate() {
        lifecycle(IActivityLifecycleListener::onCreate);
    }

    public static void onStart() {
        lifecycle(IActivityLifecycleListener::onStart);
    }

    public static void onRestart() {
        lifecycle(IActivityLifecycleListener::onRestart);
    }

    public static void onResume() {
        lifecycle(IActivityLifecycleListener::onResume);
    }

    public static void onPause() {
        lifecycle(IActivityLifecycleListener::onPause);
    }

    public static void onStop() {
        lifecycle(IActivityLifecycleListener::onStop);
    }

    public static void onDestroy() {
        lifecycle(IActivityLifecycleListener::onDestroy);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code with no listener, such as one already unregistered, is dropped.
        IActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            // Not unregistered here; a one-shot listener removes its own code.
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onKeyDown(int keyCode, KeyEvent event) {
        input(listener -> listener.onKeyDown(keyCode, event));
    }

    public static void onKeyUp(int keyCode, KeyEvent event) {
        input(listener -> listener.onKeyUp(keyCode, event));
    }

    public static void onGenericMotionEvent(MotionEvent event) {
        input(listener -> listener.onGenericMotionEvent(event));
    }
}
