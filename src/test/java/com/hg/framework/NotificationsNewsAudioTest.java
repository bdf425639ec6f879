/*
 * Checks local notifications, the news count and news page, and the media-player audio wrapper,
 * each through FrameworkWrapper or the classes it launches. Each test starts a fresh Robolectric
 * activity and then calls FrameworkWrapper.startup. Scheduled alarms are fired by hand by passing
 * their saved intents to NotificationReceiver, and the notifications it posts are read back from
 * the shadow NotificationManager. The news tests reuse FrameworkWrapperTest's server and callback
 * helpers, and the news page is built from the intent that showNewsPage starts. Audio timing comes
 * from a media info provider and from advancing the main looper clock.
 */
package com.hg.framework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hg.android.cocos2dx.Application;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsNewsAudioTest {
    private Application app;

    @Before
    public void start() {
        NativeGame.clear();
        app = Robolectric.buildActivity(Application.class).create().start().resume().get();
        FrameworkWrapper.startup();
    }

    @Test
    public void notificationScheduledFiredAndRemoved() {
        // Two notifications, due in 60 and 90, each carry a payload that is expected in the extra
        // of the notification's content intent.
        FrameworkWrapper.scheduleNotification("daily", "Come back", null, null, true, 60, "gift=1");
        FrameworkWrapper.scheduleNotification("bonus", "Bonus", null, null, true, 90, "bonus=50");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires every scheduled alarm by hand by handing its saved intent to the receiver, as the
        // system would when it is due.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            new NotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notifications).size());
        List<String> payloads = new ArrayList<String>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            payloads.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("com.hg.framework.NOTIFICATION_PAYLOAD"));
        }
        // Sorted because the alarms, and so the notifications, come back in no fixed order.
        Collections.sort(payloads);
        assertEquals("[bonus=50, gift=1]", payloads.toString());

        // Removal is expected to cancel both the posted notifications and the pending alarms.
        FrameworkWrapper.removeAllNotifications();
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void alarmWhoseIdEndsAStoredIdIsRemovedToo() {
        // An earlier alarm stored as 10; an untagged notification's alarm has id 0.
        app.getPreferences(Activity.MODE_PRIVATE).edit().putString("alarm", "10;").commit();
        FrameworkWrapper.scheduleNotification("reminder", null, null, null, true, 60, null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The new alarm is the only one scheduled, yet removal must leave none, with the stored
        // list holding just 10.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        FrameworkWrapper.removeAllNotifications();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void startedFromNotificationGivesItsPayload() {
        // Nothing is pending at first; an activity launched with the started-from-notification
        // flag makes its payload available.
        assertFalse(FrameworkWrapper.hasPendingNotification());
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("com.hg.framework.STARTED_FROM_NOTIFICATION", true)
                .putExtra("com.hg.framework.NOTIFICATION_PAYLOAD", "bonus=2");
        Robolectric.buildActivity(Application.class, launch).create().start().resume();
        assertTrue(FrameworkWrapper.hasPendingNotification());
        assertEquals("bonus=2", FrameworkWrapper.getNotificationData());
    }

    @Test
    public void newsCountFromServer() throws Exception {
        // The counts come as JSON strings and are expected in the callback as news first and
        // updates second.
        HttpServer server = FrameworkWrapperTest.serve("{\"news\":\"3\",\"updates\":\"1\"}");
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
            FrameworkWrapper.checkNewsItems(21, 22, "android", base);
            FrameworkWrapperTest.awaitCallback();
        } finally {
            server.stop(0);
        }
        assertEquals("21/22 [3, 1]", FrameworkWrapperTest.lastCallback());
    }

    private NewsPageActivity openNewsPage() {
        // showNewsPage starts NewsPageActivity, which is built here from that very intent.
        FrameworkWrapper.showNewsPage(23, 24, "https://news.example/letter/", "android");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NewsPageActivity.class, intent).create().get();
    }

    @Test
    public void newsPageLoadsAndClosesWithTheGamesCallback() {
        NewsPageActivity page = openNewsPage();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // Only the prefix is compared, so further query parameters may follow; lang comes from the
        // default locale, set to US in FrameworkWrapperTest.
        assertTrue(url, url.startsWith("https://news.example/letter/?webview&platform=android&lang=en_US&app=com.hg.framework.core"));
        NewsWebViewClient client = (NewsWebViewClient) shadowOf(page.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.webView, url));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "action://close"));
        assertTrue(page.isFinishing());
        assertEquals("23/24", FrameworkWrapperTest.lastCallback());
    }

    @Test
    public void newsPageLoadErrorClosesAfterTheDialog() {
        NewsPageActivity page = openNewsPage();
        WebView web = page.webView;
        NewsWebViewClient client = (NewsWebViewClient) shadowOf(web).getWebViewClient();
        // A load error shows a dialog; its positive button finishes the page with the same
        // callback as a close.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", shadowOf(web).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals("23/24", FrameworkWrapperTest.lastCallback());
    }

    @Test
    public void soundLoadedPlayedCompletedAndReleased() {
        // Every source reports 2500 ms, so getDuration gives 2.5 seconds, and advancing 3 seconds
        // passes the end of a play; a missing file loads as -1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        assertEquals(-1, AudioPlayerWithMediaPlayer.load("missing.ogg"));
        int id = AudioPlayerWithMediaPlayer.load("beep.ogg");
        assertTrue(id > 0);
        // The long passed to play is the value fireOnCompletion reports when that play ends, here
        // 77.
        assertTrue(AudioPlayerWithMediaPlayer.play(77L, id, false, 1f, 1f));
        assertEquals(2.5f, AudioPlayerWithMediaPlayer.getDuration(id), 0f);
        AudioPlayerWithMediaPlayer.pause(id);
        AudioPlayerWithMediaPlayer.resume(id);
        AudioPlayerWithMediaPlayer.setVolume(id, 0.5f, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(77L, NativeGame.last("fireOnCompletion").arg(0));
        // Replayed twice at once: only the last play is heard to its end.
        assertTrue(AudioPlayerWithMediaPlayer.play(78L, id, false, 1f, 1f));
        assertTrue(AudioPlayerWithMediaPlayer.play(79L, id, false, 1f, 1f));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The total of two counts the earlier completion plus one for the 78 and 79 plays, and
        // that one reports 79.
        assertEquals(2, NativeGame.named("fireOnCompletion").size());
        assertEquals(79L, NativeGame.last("fireOnCompletion").arg(0));
        AudioPlayerWithMediaPlayer.release(id);
        // A released id is expected to report a duration of 0.
        assertEquals(0f, AudioPlayerWithMediaPlayer.getDuration(id), 0f);
    }
}
