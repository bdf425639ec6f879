/*
 * Exercises FrameworkWrapper's static entry points inside a Robolectric activity and checks the
 * results the game receives, mostly as fireNativeCallback calls recorded by NativeGame. Each
 * asynchronous request passes two integers that come back as the first two callback arguments.
 * lastCallback renders these together with the result array, so a test compares a single string.
 * Work on a background thread, such as HTTP, is awaited by awaitCallback polling the recorder,
 * against a local server made by serve; NotificationsNewsAudioTest reuses both helpers.
 * Dialog-driven flows are answered through the shadowed AlertDialog, idling the main looper for
 * posted work.
 */
package com.hg.framework;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.core.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWrapperTest {
    private Application app;

    @Before
    public void start() {
        // Clears the recorder so lastCallback can only find calls made during this test.
        NativeGame.clear();
        app = Robolectric.buildActivity(Application.class).create().start().resume().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The string arguments of the game's last fireNativeCallback. */
    static String lastCallback() {
        // Formats arguments 0 and 1 as "a/b", appending argument 3 as a String array only when the
        // call has more than three arguments: e.g. "13/14 [200]", but just "23/24" for a shorter
        // call; argument 2 is never shown, and with no recorded callback this throws
        // NullPointerException.
        NativeGame.Call call = NativeGame.last("fireNativeCallback");
        return call.arg(0) + "/" + call.arg(1) + (call.args.length > 3 ? " " + Arrays.toString((String[]) call.arg(3)) : "");
    }

    /** Idles the main looper until the game receives a callback from a background thread. */
    static void awaitCallback() throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling each round so work
        // posted back to the main thread runs; on timeout it returns silently, leaving the next
        // assertion to fail.
        for (int i = 0; i < 500 && NativeGame.last("fireNativeCallback") == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static HttpServer serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which callers read back through
        // getAddress().getPort(); every path gets status 200 with the UTF-8 body and its exact
        // length, and the caller must stop the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void propertiesAndDeviceFacts() {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("int", "42");
        props.put("bad", "1.5");
        props.put("bool", "yes");
        // "bad" holds "1.5", so the integer read falls back to 7 while the float read gives 1.5;
        // "yes" is expected to read as false despite the default true, and only a missing key
        // yields the default.
        assertEquals(42, FrameworkWrapper.getIntegerProperty("int", props, 7));
        assertEquals(7, FrameworkWrapper.getIntegerProperty("bad", props, 7));
        assertFalse(FrameworkWrapper.getBooleanProperty("bool", props, true));
        assertTrue(FrameworkWrapper.getBooleanProperty("missing", props, true));
        assertEquals(1.5f, FrameworkWrapper.getFloatProperty("bad", props, 0f), 0f);
        // A locale built with language "in" is expected back as "id_ID"; the default is reset to
        // US right after, because the JVM-wide default is seen by later code in the run.
        Locale.setDefault(new Locale("in", "ID"));
        assertEquals("id_ID", FrameworkWrapper.getCurrentLocale());
        Locale.setDefault(Locale.US);
        assertEquals("com.hg.framework.core", FrameworkWrapper.getPackageName());
        assertEquals("1.0.0", FrameworkWrapper.getVersionNumber());
        assertEquals(35, FrameworkWrapper.getSDKVersion());
        // The installation id is only checked to be stable across two calls; the thread info is
        // asked for from the test's main thread.
        assertEquals(FrameworkWrapper.getUniqueInstallationID(), FrameworkWrapper.getUniqueInstallationID());
        assertEquals("UI Thread", FrameworkWrapper.getThreadInfo());
        assertTrue(FrameworkWrapper.getDisplayDensity() > 0);
        assertTrue(FrameworkWrapper.getMemorySize() >= 0);
    }

    @Test
    public void permissionGrantedAlreadyAndAfterRationaleRetry() {
        // With the permission already granted, the callback arrives at once with result 1 and no
        // request is made.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        FrameworkWrapper.requestPermission(1, 2, Manifest.permission.VIBRATE, "why");
        assertEquals("1/2 [android.permission.VIBRATE, 1]", lastCallback());

        String camera = Manifest.permission.CAMERA;
        FrameworkWrapper.requestPermission(3, 4, camera, "The camera takes your photo");
        // Marking the rationale as needed before the denial makes the wrapper show a dialog with
        // the given text; its positive button asks again under a new request code.
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera takes your photo", shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest retry = shadowOf(app).getLastRequestedPermission();
        assertTrue(retry.requestCode != request.requestCode);
        // A late result for the first request code is expected to change nothing: the last
        // callback is still the vibrate one, and only the retry's grant reports the camera with 1.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals("1/2 [android.permission.VIBRATE, 1]", lastCallback());
        app.onRequestPermissionsResult(retry.requestCode, retry.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals("3/4 [android.permission.CAMERA, 1]", lastCallback());
    }

    @Test
    public void permissionDeniedByRationaleButtonOrCancelOrFinally() {
        String camera = Manifest.permission.CAMERA;
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        FrameworkWrapper.requestPermission(5, 6, camera, "needed");
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("5/6 [android.permission.CAMERA, 0]", lastCallback());

        NativeGame.clear();
        FrameworkWrapper.requestPermission(7, 8, camera, "needed");
        request = shadowOf(app).getLastRequestedPermission();
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals("7/8 [android.permission.CAMERA, 0]", lastCallback());

        NativeGame.clear();
        FrameworkWrapper.requestPermission(9, 10, camera, "");
        request = shadowOf(app).getLastRequestedPermission();
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("9/10 [android.permission.CAMERA, 0]", lastCallback());
    }

    @Test
    public void sharesAnImageThroughTheFileProvider() throws Exception {
        // Writes a three-byte file so that the copy's length checked below proves the content was
        // copied.
        File image = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        FrameworkWrapper.share(11, 12, "I scored 1234 points!", "Puzzle Quest", image.getPath());
        // The share is started for a result as a chooser that carries the send intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.hg.framework.core.fileprovider/shared/shot.png", uri.toString());
        assertEquals("I scored 1234 points!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Puzzle Quest", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The file is expected to be copied under the cache directory and exposed through the file
        // provider; after the chooser returns, the copy is gone and RESULT_OK, which is -1, is
        // reported.
        File copy = new File(app.getCacheDir(), "hgutil_shared/shot.png");
        assertEquals(3, copy.length());
        shadowOf(app).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(copy.exists());
        assertEquals("11/12 [-1]", lastCallback());
    }

    @Test
    public void httpGetAnswersTheGameWithStatusAndBody() throws Exception {
        HttpServer server = serve("hello");
        try {
            // The path "/x" is answered by the root context, like any other path.
            FrameworkWrapper.httpGetRequest(13, 14, "http://127.0.0.1:" + server.getAddress().getPort() + "/x");
            awaitCallback();
        } finally {
            server.stop(0);
        }
        assertEquals("13/14 [200]", lastCallback());
        // The body arrives as a byte array in argument 4, outside what lastCallback prints, and is
        // decoded here as UTF-8.
        assertEquals("hello", new String((byte[]) NativeGame.last("fireNativeCallback").arg(4), "UTF-8"));
    }

    @Test
    public void systemDialogButtonsReachTheGame() {
        // The positive button reports 1 and the negative 0; with a null negative text that button
        // is GONE, and a cancel reports -1.
        int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
        String[] answers = { "15/16 [1]", "15/16 [0]" };
        for (int i = 0; i < 2; i++) {
            FrameworkWrapper.displaySystemDialog(15, 16, "Title", "Message", "Yes", "No");
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            idle();
            assertEquals(answers[i], lastCallback());
        }
        FrameworkWrapper.displaySystemDialog(15, 16, "Title", "Message", "Ok", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.cancel();
        idle();
        assertEquals("15/16 [-1]", lastCallback());
    }

    @Test
    public void gdprContinueNeedsConsentUnlessLocal() {
        // With the third argument false, continue stays disabled until the consent box is checked;
        // clicking it closes the dialog and reports 1.
        FrameworkWrapper.displayGDPRDialog(17, 18, false, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button continueButton = dialog.findViewById(R.id.gdpr_continue_button);
        assertFalse(continueButton.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.gdpr_consent_checkbox)).setChecked(true);
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("17/18 [1]", lastCallback());

        // With the third argument true, the box starts unchecked, the policy link opens a page,
        // and continue reports 0 for the missing consent.
        FrameworkWrapper.displayGDPRDialog(19, 20, true, false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(((CheckBox) dialog.findViewById(R.id.gdpr_consent_checkbox)).isChecked());
        dialog.findViewById(R.id.privacy_policy_link).performClick();
        idle();
        assertEquals("https://store.example/privacy", shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.gdpr_continue_button).performClick();
        idle();
        assertEquals("19/20 [0]", lastCallback());
    }

    @Test
    public void messageDialogAndToast() {
        // The first argument is loaded into a WebView that forms the dialog's view; the negative
        // button closes it.
        FrameworkWrapper.showMessageDialog("https://news.example/page", "Notice", "Ok");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        WebView web = (WebView) shadowOf(dialog).getView();
        assertEquals("https://news.example/page", shadowOf(web).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // A 3000 ms toast is expected to use LENGTH_LONG.
        FrameworkWrapper.displayToast("Saved", 3000);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void urlsSettingsScreenViewsAndVibration() {
        FrameworkWrapper.openURL("https://example.org/");
        assertEquals("https://example.org/", shadowOf(app).getNextStartedActivity().getDataString());
        // A null argument is expected to open the store page of the app's own package.
        FrameworkWrapper.openRateMe(null);
        assertEquals("market://details?id=com.hg.framework.core", shadowOf(app).getNextStartedActivity().getDataString());
        FrameworkWrapper.openAppDetailsSettings();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        FrameworkWrapper.setKeepScreenOn(true);
        // Screen-on and the added and removed views all apply to the activity's GL layout.
        assertTrue(app.getGlLayout().getKeepScreenOn());
        View view = new View(app);
        FrameworkWrapper.addView(view);
        assertEquals(app.getGlLayout(), view.getParent());
        FrameworkWrapper.removeView(view);
        assertNull(view.getParent());
        FrameworkWrapper.updateDeviceGallery("/sdcard/shot.png");
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // The argument is scaled by 1000: 0.25 gives a 250 ms vibration, which needs the VIBRATE
        // permission granted just above.
        FrameworkWrapper.vibrate(0.25f);
        assertEquals(250, shadowOf((android.os.Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void logsReachTheGameWithTheirLevel() {
        FrameworkWrapper.logError("broken");
        NativeGame.Call log = NativeGame.last("nativeLog");
        assertNotNull(log);
        // The game's nativeLog gets the level first and the text second; an error is expected with
        // level 4.
        assertEquals("4 broken", log.arg(0) + " " + log.arg(1));
    }
}
