/*
 * Game activity on top of Cocos2dxActivity that publishes itself as a static singleton, loads the
 * native libraries, checks the file-provider authority and forwards lifecycle, key, motion,
 * activity-result and permission events to PluginRegistry or FrameworkWrapper. Three flags,
 * paused, unfocused and dreaming, are set by onPause/onResume, by window focus changes and by
 * DreamReceiver. c is resumed only through resumeIfVisible, which needs all three flags clear.
 * Fullscreen is re-applied on focus gain and by SystemUiVisibilityListener. On API 17+ the dream
 * receiver is built in onCreate, registered in onResume and unregistered in onPause.
 */
package com.hg.android.cocos2dx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.LibraryLoader;
import com.hg.framework.PluginRegistry;
import com.hg.framework.core.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Application extends Cocos2dxActivity {
    /**
     * Set at the start of onCreate and never cleared in this class, so it refers to the most
     * recently created activity.
     */
    private static Application instance;
    /**
     * True while a dream is running; one of the three flags resumeIfVisible checks.
     */
    public boolean dreaming = false;
    private float density = 1.0f;
    /**
     * Defaults to true, but onCreate overwrites it from R.bool.enable_fullscreen after
     * super.onCreate.
     */
    private boolean fullscreen = true;
    private Intent launchIntent;
    public boolean paused = false;
    /**
     * Stays null below API 17, so onPause and onResume skip unregistering and registering it.
     */
    private BroadcastReceiver screenReceiver;
    private IntentFilter receiverFilter;
    public boolean unfocused = false;

    public static Application getCurrentInstance() {
        return getInstance();
    }

    /**
     * Only checks that packageName is installed: the ApplicationInfo is discarded, and a missing
     * package aborts startup with a RuntimeException.
     */
    protected static void readSourceDir(Activity activity, String packageName) {
        PackageManager packageManager = activity.getApplication().getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
    }

    public static void initSourceDir(Activity activity, String packageName) {
        readSourceDir(activity, packageName);
    }

    @SuppressLint({"NewApi"})
    final void applyFullscreen() {
        if (this.fullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
                getActionBar().hide();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // immersive sticky mode with hidden status and navigation bars
                getWindow().getDecorView().setSystemUiVisibility(5894);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // low profile mode
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    public static Application getInstance() {
        return instance;
    }

    private void resumeIfVisible() {
        // c is resumed only when none of the three flags is set; e.g. regaining focus during a
        // dream leaves c paused until DREAMING_STOPPED arrives.
        if (!this.paused && !this.unfocused && !this.dreaming) {
            c.onResume();
        }
    }

    public Intent getLaunchIntent() {
        return this.launchIntent;
    }

    public RelativeLayout getGlLayout() {
        return this.d;
    }

    /**
     * Leaves paused untouched, so a later onResume still keeps c paused until resumeFromDream
     * clears dreaming.
     */
    public void pauseForDream() {
        this.dreaming = true;
        c.onPause();
        PluginRegistry.onPause();
    }

    public void resumeFromDream() {
        this.dreaming = false;
        resumeIfVisible();
    }

    public void requestGlFocus() {
        // Goes through the static instance rather than this, so it focuses c of the most recently
        // created activity.
        getInstance().c.requestFocus();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginRegistry.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle bundle) {
        // Published first, so getInstance() already returns this activity while the libraries load
        // and super.onCreate runs.
        instance = this;
        this.launchIntent = getIntent();
        this.density = FrameworkWrapper.getDisplayMetrics().density;
        try {
            // Loads the AsyncTask class; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        try {
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // is caught below, so the haptics library is simply skipped.
            if (getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("has.haptics.library", false)) {
                try {
                    System.loadLibrary("ImmEmulatorJ");
                } catch (UnsatisfiedLinkError ignored) {
                    if (!LibraryLoader.loadLibraries(this, "ImmEmulatorJ")) {
                        Log.e("cocos2d-x", "Failed to load native library: ImmEmulatorJ");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
        }
        try {
            // If System.loadLibrary fails, LibraryLoader is tried; if that also fails, only an
            // error is logged and startup continues.
            System.loadLibrary("main");
        } catch (UnsatisfiedLinkError ignored) {
            if (!LibraryLoader.loadLibraries(this, "main")) {
                Log.e("cocos2d-x", "Failed to load native library: main");
            }
        }
        // Runs before super.onCreate: unless contentprovider_authority is exactly the package name
        // plus ".fileprovider" (e.g. com.x.game needs com.x.game.fileprovider), creation aborts
        // after logging the explanation.
        if (!getResources().getString(R.string.contentprovider_authority).equals(FrameworkWrapper.getPackageName()+".fileprovider")) {
            StringBuilder message = new StringBuilder();
            message.append("Error verifying content provider authority:\n");
            message.append("Expected: ");
            message.append(FrameworkWrapper.getPackageName());
            message.append(".fileprovider\n");
            message.append("Found: ");
            message.append(getResources().getString(R.string.contentprovider_authority));
            message.append("\n");
            message.append("\n");
            message.append("###################################################################");
            message.append("###################################################################");
            message.append("### Error verifying content provider authority:                 ###");
            message.append("###                                                             ###");
            message.append("### To resolve this error, create a res/values/provider.xml     ###");
            message.append("### with a string named contentprovider_authority.              ###");
            message.append("### The value of that string must be <packagename>.fileprovider ###");
            message.append("###                                                             ###");
            message.append("### See the CoreFramework plugin for an example of this file.   ###");
            message.append("###################################################################");
            message.append("###################################################################");
            Log.e("cocos2d-x", message.toString());
            throw new RuntimeException("Error verifying content provider authority, see logcat for more information");
        }
        super.onCreate(bundle);
        initSourceDir(this, getApplication().getPackageName());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.c.onWindowFocusChanged(true);
        this.fullscreen = getResources().getBoolean(R.bool.enable_fullscreen);
        // The listener is installed only when fullscreen is on and the API is at least Honeycomb.
        if (this.fullscreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            applyFullscreen();
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
        PluginRegistry.onCreate();
        // Dream broadcasts exist from API 17; the receiver and filter are only prepared here and
        // are registered in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.screenReceiver = new DreamReceiver();
            this.receiverFilter = new IntentFilter();
            this.receiverFilter.addAction("android.intent.action.DREAMING_STARTED");
            this.receiverFilter.addAction("android.intent.action.DREAMING_STOPPED");
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        PluginRegistry.onDestroy();
    }

    public void onGLViewGenericMotionEvent(MotionEvent motionEvent) {
        PluginRegistry.onGenericMotionEvent(motionEvent);
    }

    public void onGLViewKeyDown(int keyCode, KeyEvent keyEvent) {
        PluginRegistry.onKeyDown(keyCode, keyEvent);
    }

    public void onGLViewKeyUp(int keyCode, KeyEvent keyEvent) {
        PluginRegistry.onKeyUp(keyCode, keyEvent);
    }

    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        PluginRegistry.onGenericMotionEvent(motionEvent);
        return super.onGenericMotionEvent(motionEvent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PluginRegistry.onKeyDown(keyCode, keyEvent);
        // The back key is consumed after the plugins see it, so the superclass never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        PluginRegistry.onKeyUp(keyCode, keyEvent);
        return super.onKeyUp(keyCode, keyEvent);
    }

    protected void onNewIntent(Intent intent) {
        // Only the stored intent changes, so getLaunchIntent returns the new one while getIntent
        // still returns the original.
        this.launchIntent = intent;
    }

    protected void onPause() {
        super.onPause();
        // The receiver is unregistered here, so dream broadcasts stop arriving until the next
        // onResume.
        this.paused = true;
        c.onPause();
        PluginRegistry.onPause();
        BroadcastReceiver broadcastReceiver = this.screenReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FrameworkWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        PluginRegistry.onRestart();
    }

    protected void onResume() {
        getInstance().setFixedEnabled(false);
        super.onResume();
        this.paused = false;
        // Clears paused, but c resumes only if the window also has focus and no dream is running;
        // otherwise onWindowFocusChanged or resumeFromDream resumes it later.
        resumeIfVisible();
        requestGlFocus();
        PluginRegistry.onResume();
        BroadcastReceiver broadcastReceiver = this.screenReceiver;
        if (broadcastReceiver != null) {
            registerReceiver(broadcastReceiver, this.receiverFilter);
        }
    }

    protected void onStart() {
        super.onStart();
        PluginRegistry.onStart();
    }

    protected void onStop() {
        super.onStop();
        PluginRegistry.onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus only sets unfocused and does not pause c here; gaining focus re-applies
        // fullscreen and resumes c if paused and dreaming are clear.
        if (this.fullscreen && hasFocus) {
            applyFullscreen();
        }
        this.unfocused = !hasFocus;
        resumeIfVisible();
    }
}
