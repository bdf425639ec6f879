/*
 * Stand-in for Android's launcher: Robolectric starts the game's activity through create, start
 * and resume, with the store's billing service stand-in served to bindService; the native game
 * calls the framework's startup, and the log is printed.
 */
package stubs;

import android.os.Looper;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.FrameworkWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.store.StoreBillingService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        StoreBillingService.serve(new StoreBillingService());
        Application activity = Robolectric.buildActivity(Application.class).create().start().resume().visible().get();
        FrameworkWrapper.startup();
        FrameworkWrapper.logInfo("Started " + FrameworkWrapper.getPackageName() + " " + FrameworkWrapper.getVersionNumber()
                + " on SDK " + FrameworkWrapper.getSDKVersion() + ", locale " + FrameworkWrapper.getCurrentLocale()
                + ", installation " + FrameworkWrapper.getUniqueInstallationID());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[start] activity " + activity.getLocalClassName() + " resumed, fullscreen decor flags "
                + activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
