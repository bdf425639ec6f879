/*
 * Drives the game's main activity through Robolectric and checks what it passes to plugins
 * registered with the static PluginRegistry: lifecycle steps, key and motion events, and activity
 * results, each recorded as a string in events. It also checks the UI flags set on resume, the
 * package-name check made on create, and when rendering runs. Rendering stops while the device
 * dreams and resumes only once dreaming has ended and the window has focus. Registrations are
 * static, so unregister removes the plugin after every test.
 */
package com.hg.android.cocos2dx;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.IActivityLifecycleListener;
import com.hg.framework.IActivityResultListener;
import com.hg.framework.IInputEventListener;
import com.hg.framework.PluginRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    private final List<String> events = new ArrayList<String>();
    /**
     * One object implements all three listener interfaces, so one instance can be registered and
     * unregistered under each.
     */
    private final Plugin plugin = new Plugin();

    class Plugin implements IActivityLifecycleListener, IActivityResultListener, IInputEventListener {
        public void onCreate() { events.add("create"); }
        public void onStart() { events.add("start"); }
        public void onRestart() { events.add("restart"); }
        public void onResume() { events.add("resume"); }
        public void onPause() { events.add("pause"); }
        public void onStop() { events.add("stop"); }
        public void onDestroy() { events.add("destroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result " + requestCode + " " + resultCode); }
        public void onKeyDown(int keyCode, KeyEvent event) { events.add("down " + keyCode); }
        public void onKeyUp(int keyCode, KeyEvent event) { events.add("up " + keyCode); }
        public void onGenericMotionEvent(MotionEvent event) { events.add("motion"); }
    }

    @After
    public void unregister() {
        PluginRegistry.unregisterActivityLifecycleListener(plugin);
        PluginRegistry.unregisterInputEventListener(plugin);
    }

    /**
     * The single check the tests use for whether the activity is rendering.
     */
    private static boolean rendering(Application app) {
        return app.c.isRendering();
    }

    @Test
    public void startsFullscreenAndPassesLifecycleToPlugins() throws Exception {
        PluginRegistry.registerActivityLifecycleListener(plugin);
        ActivityController<Application> controller = Robolectric.buildActivity(Application.class).create().start().resume();
        Application app = controller.get();
        assertSame(app, Application.getInstance());
        // The decor view must carry this flag value after resume, and the focus test expects the
        // same value to be restored.
        assertEquals(5894, app.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue(rendering(app));
        controller.pause().stop().restart().destroy();
        // Robolectric's restart step calls onRestart and then onStart, which is why start appears
        // twice.
        assertEquals("[create, start, resume, pause, stop, restart, start, destroy]", events.toString());

        Field packageName = FrameworkWrapper.class.getDeclaredField("cachedPackageName");
        packageName.setAccessible(true);
        // With this cached package name, create must fail, and the log names the expected file
        // provider authority: the package name plus .fileprovider.
        packageName.set(null, "com.example.game");
        try {
            Robolectric.buildActivity(Application.class).create();
            fail();
        } catch (RuntimeException expected) {
            assertTrue(ShadowLog.getLogsForTag("cocos2d-x").stream().anyMatch(log -> log.msg.contains("Expected: com.example.game.fileprovider")));
        } finally {
            // Resetting to null in finally keeps the forced name out of later tests even when an
            // assertion fails.
            packageName.set(null, null);
        }
    }

    @Test
    public void renderingResumesOnlyWhenNothingBlocks() {
        Application app = Robolectric.buildActivity(Application.class).create().start().resume().get();
        app.sendBroadcast(new Intent("android.intent.action.DREAMING_STARTED"));
        // The broadcast is delivered through the main looper, so idle is needed before dreaming
        // changes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(app.dreaming);
        assertFalse(rendering(app));
        app.onWindowFocusChanged(false);
        app.sendBroadcast(new Intent("android.intent.action.DREAMING_STOPPED"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(app.dreaming);
        // Dreaming has ended but the window lost focus earlier, so rendering stays off until both
        // conditions clear.
        assertFalse("still unfocused", rendering(app));
        // Clearing the flags first proves that regaining focus sets them back to the full-screen
        // value.
        app.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        app.onWindowFocusChanged(true);
        assertTrue(rendering(app));
        assertEquals(5894, app.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void keysMotionAndResultsReachRegisteredPlugins() {
        Application app = Robolectric.buildActivity(Application.class).create().start().resume().get();
        PluginRegistry.registerInputEventListener(plugin);
        // Registration returns the request code the plugin answers to; after it is unregistered,
        // the second result below is not delivered.
        int code = PluginRegistry.registerActivityResultListener(plugin);
        assertTrue("back is consumed", app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        app.onGLViewKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        app.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        app.onActivityResult(code, Activity.RESULT_OK, null);
        PluginRegistry.unregisterActivityResultListener(code);
        app.onActivityResult(code, Activity.RESULT_OK, null);
        // Trace: back is key code 4, A is 29 and RESULT_OK is -1, and only the first of the two
        // results reaches the plugin.
        assertEquals("[down 4, up 29, motion, result " + code + " -1]", events.toString());
    }
}
