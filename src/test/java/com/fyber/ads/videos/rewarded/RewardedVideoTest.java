/*
 * Exercises the rewarded video client and request on a Robolectric activity. The client's two
 * handlers are driven with raw messages, and the main looper is then idled so the handlers run
 * before each assertion. One shared RequestSettings carries a single header, which the tests
 * expect on page loads and expect the request to hand to its controller. The tests cover the
 * timeout and page-error paths to the error dialog, the load-run-end sequence of the web view, and
 * the tracking params format.
 */
package com.fyber.ads.videos.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fyber.ads.common.AdContext;
import com.fyber.ads.videos.RewardedVideoController;
import com.fyber.requesters.common.RequestSettings;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.core.SdkConfig;
import sdk.core.tracking.AdEvents;
import sdk.core.utils.Translations;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    /**
     * The single header lets the load test check that exactly these headers reach the web view.
     */
    private final Map<String, String> headers = Collections.singletonMap("X-Test", "1");
    private final RequestSettings settings = new RequestSettings(headers);

    private RewardedVideoClient client() {
        // setup drives the activity through create, start and resume, so the client gets a live
        // activity to host its web view and dialogs.
        return new RewardedVideoClient(Robolectric.buildActivity(Activity.class).setup().get(), settings);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageCallbackTimesOutAndShowsError() {
        RewardedVideoClient client = client();
        client.resetTimeout();
        // Advancing the looper clock by ten seconds fires the armed timeout. The asserts then
        // expect the request cancelled and finished, with result code 0 and the web view released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(client.requestCancelled);
        assertTrue(client.finished);
        assertEquals(0, client.resultCode);
        assertNull(client.webView);

        // Message 1 on messageHandler must still bring up the dialog with the default error text
        // after the timeout has torn the client down.
        client.messageHandler.sendEmptyMessage(1);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Translations.get(SdkConfig.Ui.TextKey.RV_ERROR_DIALOG_MESSAGE_DEFAULT),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void offlinePageLoadShowsTheOfflineError() {
        RewardedVideoClient client = client();
        // Calls the web view's own client as a failed page would; a host lookup error must choose
        // the offline text rather than the default one.
        shadowOf(client.webView).getWebViewClient().onReceivedError(client.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://127.0.0.1/video");
        idle();
        assertEquals(Translations.get(SdkConfig.Ui.TextKey.RV_ERROR_DIALOG_MESSAGE_OFFLINE),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void webViewCallbackLoadsRunsEndsAndDropsLateMessages() {
        RewardedVideoClient client = client();
        WebView webView = client.webView;
        // Each message carries its payload as obj. After idle, the URL must be loaded with the
        // settings' headers and the script must be evaluated, in send order.
        client.webViewHandler.obtainMessage(123, "http://127.0.0.1/video").sendToTarget();
        client.webViewHandler.obtainMessage(9876, "play()").sendToTarget();
        idle();
        assertEquals("http://127.0.0.1/video", shadowOf(webView).getLastLoadedUrl());
        assertEquals(headers, shadowOf(webView).getLastAdditionalHttpHeaders());
        assertEquals("play()", shadowOf(webView).getLastEvaluatedJavascript());

        // Keeps the dialog and arms the timeout so the blank page load below can be seen to
        // dismiss the dialog and leave message 2 no longer pending.
        client.showErrorDialog("shown");
        AlertDialog dialog = client.dialog;
        client.resetTimeout();
        client.webViewHandler.obtainMessage(123, "about:blank").sendToTarget();
        idle();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.blankPageLoaded);
        assertFalse(client.messageHandler.hasMessages(2));
        assertFalse(dialog.isShowing());

        // After message 522 the web view must be destroyed and the two late messages dropped, so
        // the last loaded URL and script stay as they were.
        client.webViewHandler.sendEmptyMessage(522);
        client.webViewHandler.obtainMessage(123, "http://127.0.0.1/late").sendToTarget();
        client.webViewHandler.obtainMessage(9876, "late()").sendToTarget();
        idle();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals("play()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void trackingParamsBuild() {
        // Each expected string fixes the exact quoting and separators the builder produces for its
        // arguments, including the empty braces of the last call.
        assertEquals("tracking_params:{a:'1', b:''}", TrackingParams.build(false, "a", "1", "", "x", "b", null));
        assertEquals("tracking_params:{a:\"1\", b:2}", TrackingParams.build(true, "a", "1", "\"", "b", "2", ""));
        assertEquals("tracking_params:{}", TrackingParams.build(false, "a", "1", "b"));
    }

    @Test
    public void requestCreatesControllerAndEventBuilder() {
        // An empty list is enough here, since the test checks only the wiring between request,
        // controller and event builder.
        RewardedVideoRequest request = new RewardedVideoRequest(settings, Collections.emptyList());
        RewardedVideoController controller = (RewardedVideoController) request.createController();
        assertSame(settings, controller.requestSettings);
        assertSame(request, controller.callback);
        AdContext adContext = new AdContext();
        // The builder must keep the very AdContext instance it was given.
        assertSame(adContext, ((AdEvents.RewardedVideo.Builder) request.createEventBuilder(adContext)).adContext);
    }
}
