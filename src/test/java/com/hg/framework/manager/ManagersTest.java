/*
 * Exercises the managers for ads, analytics, licence verification, more games, expansion files and
 * interstitials, plus AdBorder, using test backends. The tests check that manager calls reach the
 * named backend on the main thread, that unknown or refused modules are only logged through
 * nativeLog, and that interstitial request, show, timeout, failure and reward events reach the
 * game through NativeGame. GameBackend records each call it receives into one shared static list.
 * TestInterstitial keeps its newest instance and takes its answers from static fields, so a test
 * can play the SDK. Calls take effect only once the main looper runs, so tests idle it before
 * reading results.
 */
package com.hg.framework.manager;

import android.os.Looper;

import com.hg.android.cocos2dx.Application;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /** A backend the game names for its ads, analytics, licence, more games and expansion files. */
    public static class GameBackend implements AdBackend, AnalyticsBackend, LicenseVerificationBackend,
            MoreGamesBackend, ExpansionFileBackend {
        /**
         * Shared by all instances and all managers, and emptied in setUp, so a list holds one
         * test's calls in the order they arrived.
         */
        static final List<String> calls = new ArrayList<String>();

        public GameBackend(String moduleIdentifier, HashMap<String, String> properties) {
            // Lets a test make module creation fail by passing a "fail" property.
            if (properties.containsKey("fail")) {
                throw new IllegalArgumentException("refused");
            }
        }

        private void call(String call) {
            // Expected lists carry no suffix, so a call made off the main looper fails the
            // assertion.
            calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "" : " OFF UI THREAD"));
        }

        public void init() { call("init"); }
        public void dispose() { call("dispose"); }
        public void requestAd() { call("requestAd"); }
        public void setAdVisibility(boolean visible) { call("setAdVisibility " + visible); }
        public void startRemoveAdButtonAnimation() { call("startRemoveAdButtonAnimation"); }
        public void stopRemoveAdButtonAnimation(boolean immediate) { call("stopRemoveAdButtonAnimation " + immediate); }
        public void enterView(String viewName) { call("enterView " + viewName); }
        public void logEvent(String eventName) { call("logEvent " + eventName); }
        public void logEvent(String eventName, int value) { call("logEvent " + eventName + " " + value); }
        public void logEvent(String eventName, String paramName, String paramValue) { call("logEvent " + eventName + " " + paramName + "=" + paramValue); }
        /**
         * The trailing "i" tells the int overload apart from the String one: "buy coins=50i"
         * versus "buy item=sword".
         */
        public void logEvent(String eventName, String paramName, int paramValue) { call("logEvent " + eventName + " " + paramName + "=" + paramValue + "i"); }
        public void logEvent(String category, String action, String label, int value) { call("logEvent " + category + "/" + action + "/" + label + " " + value); }
        public void verifyLicense() { call("verifyLicense"); }
        public void displayMoreGames() { call("displayMoreGames"); }
        public void checkForExpansionFiles() { call("checkForExpansionFiles"); }
    }

    /** An interstitial SDK's placement: the test plays the SDK's answers. */
    public static class TestInterstitial extends AbstractInterstitialBackend {
        /**
         * The most recently built instance, so the test can call the SDK callbacks on it.
         */
        static TestInterstitial last;
        /**
         * Returned from every request, which lets the test choose whether the SDK answers now,
         * later or with a failure.
         */
        static InterstitialManager.InterstitialRequestStatus answer;
        static int reward;
        static boolean showFails;
        /**
         * Counts every show attempt, including attempts that fail.
         */
        int shown;

        public TestInterstitial(String placement, HashMap<String, String> data) {
            super(placement, data);
            last = this;
        }

        protected boolean hasInterstitialReady() { return true; }
        protected InterstitialManager.InterstitialRequestStatus doRequestInterstitial() { return answer; }
        /**
         * shown never starts negative, so the comparison always holds after the increment; the
         * result depends only on showFails.
         */
        protected boolean doShowInterstitial() { return ++shown > 0 && !showFails; }
        protected int getRewardAmount() { return reward; }
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(Application.class).create().start().resume();
        NativeGame.clear();
        GameBackend.calls.clear();
        // Static state survives between tests, and the interstitial test sets showFails to true.
        TestInterstitial.showFails = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> game(String name) {
        List<String> received = new ArrayList<String>();
        for (NativeGame.Call call : NativeGame.named(name)) {
            received.add(Arrays.toString(call.args));
        }
        return received;
    }

    @Test
    public void moduleCreatedAndCallReachesBackendOnUiThread() throws Exception {
        AdManager.createAdModule("banner", GameBackend.class.getName(), new HashMap<String, String>());
        // Calls are made from a thread other than the main one.
        Thread gameThread = new Thread(() -> {
            AdManager.init("banner");
            AdManager.setAdVisibility("banner", true);
        });
        gameThread.start();
        gameThread.join();
        // Nothing has reached the backend yet: the calls wait for the main looper.
        assertTrue(GameBackend.calls.isEmpty());
        idle();
        assertEquals(Arrays.asList("init", "setAdVisibility true"), GameBackend.calls);
    }

    @Test
    public void unknownOrRefusedModuleIsReportedAndChangesNothing() {
        HashMap<String, String> refused = new HashMap<String, String>();
        refused.put("fail", "true");
        AdManager.createAdModule("refused", GameBackend.class.getName(), refused);
        AdManager.createAdModule("missing", "com.example.NoSuchBackend", new HashMap<String, String>());
        AdManager.requestAd("refused");
        AnalyticsManager.logEvent("never-created", "start");
        AdManager.createAdModule("banner", GameBackend.class.getName(), new HashMap<String, String>());
        AdManager.dispose("banner");
        AdManager.requestAd("banner");
        idle();

        // Only "banner" ever had a live backend, and its requestAd came after dispose, so dispose
        // is the only call that reaches it.
        assertEquals(Arrays.asList("dispose"), GameBackend.calls);
        List<String> errors = game("nativeLog");
        // Five log lines: two failed creations, and three calls to modules that are missing, were
        // refused or were already disposed.
        assertEquals(5, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("[4, AdManager: failed to create module refused")
                && errors.get(0).endsWith("IllegalArgumentException: refused]"));
        assertTrue(errors.get(1), errors.get(1).contains("module missing from com.example.NoSuchBackend"));
        assertEquals("[4, AdManager: unknown module refused]", errors.get(2));
        assertEquals("[4, AnalyticsManager: unknown module never-created]", errors.get(3));
        assertEquals("[4, AdManager: unknown module banner]", errors.get(4));
    }

    @Test
    public void gameBackendsAreDrivenThroughTheirManagers() {
        String backend = GameBackend.class.getName();
        HashMap<String, String> properties = new HashMap<String, String>();
        AdManager.createAdModule("ad", backend, properties);
        AnalyticsManager.createAnalyticsModule("analytics", backend, properties);
        LicenseVerificationManager.createLicenseVerificationModule("licence", backend, properties);
        MoreGamesManager.createMoreGamesModule("more", backend, properties);
        ExpansionFileManager.createExpansionFileModule("obb", backend, properties);

        AdManager.requestAd("ad");
        AdManager.startRemoveAdButtonAnimation("ad");
        AdManager.stopRemoveAdButtonAnimation("ad", true);
        AnalyticsManager.init("analytics");
        AnalyticsManager.enterView("analytics", "menu");
        AnalyticsManager.logEvent("analytics", "start");
        AnalyticsManager.logEvent("analytics", "level", 3);
        AnalyticsManager.logEvent("analytics", "buy", "item", "sword");
        AnalyticsManager.logEvent("analytics", "buy", "coins", 50);
        AnalyticsManager.logEvent("analytics", "ui", "tap", "play", 1);
        LicenseVerificationManager.verifyLicense("licence");
        MoreGamesManager.displayMoreGames("more");
        ExpansionFileManager.checkForExpansionFiles("obb");
        ExpansionFileManager.dispose("obb");
        idle();

        // The calls arrive in the order they were made, across all five managers.
        assertEquals(Arrays.asList("requestAd", "startRemoveAdButtonAnimation", "stopRemoveAdButtonAnimation true",
                "init", "enterView menu", "logEvent start", "logEvent level 3", "logEvent buy item=sword",
                "logEvent buy coins=50i", "logEvent ui/tap/play 1", "verifyLicense", "displayMoreGames",
                "checkForExpansionFiles", "dispose"), GameBackend.calls);
    }

    @Test
    public void adBorderButtonsReachTheGame() {
        Application activity = Robolectric.buildActivity(Application.class).create().start().resume().get();
        // Remove buttons report the backendIdentifier; a click on the border itself opens the
        // given URL.
        AdBorder border = new AdBorder(activity, "banner", "https://example.com/offer");
        border.removeButton.performClick();
        // Changing the identifier changes what the next button press reports.
        border.backendIdentifier = "banner2";
        border.removeButtonAlt.performClick();
        border.performClick();
        idle();

        assertEquals(Arrays.asList("[banner]", "[banner2]"), game("fireOnPressRemoveAdButton"));
        assertEquals("https://example.com/offer", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialRequestShowTimeoutAndFailureReachTheGame() {
        InterstitialManager.createInterstitialModule("level-end", TestInterstitial.class.getName(), new HashMap<String, String>());
        InterstitialManager.init("level-end");
        TestInterstitial.answer = InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_REQUESTED;
        InterstitialManager.requestInterstitial("level-end");
        idle();
        // INTERSTITIAL_REQUESTED means waiting for the SDK, so the game is told nothing until a
        // callback arrives.
        assertTrue(NativeGame.calls.isEmpty());
        TestInterstitial.last.onInterstitialAvailable();
        // onInterstitialAvailable marks the ad as ready and reports fireOnInterstitialReceived.
        assertTrue(InterstitialManager.isInterstitialReady("level-end"));
        InterstitialManager.showInterstitial("level-end");
        // Only the first show runs, since the ad is no longer ready after it, so shown stays at 1.
        InterstitialManager.showInterstitial("level-end");
        idle();
        assertEquals(1, TestInterstitial.last.shown);
        assertFalse(InterstitialManager.isInterstitialReady("level-end"));
        assertEquals(Arrays.asList("[level-end]"), game("fireOnInterstitialReceived"));
        assertEquals(Arrays.asList("[level-end]"), game("fireOnInterstitialDismissed"));

        // No answer within 20 s: the request times out.
        InterstitialManager.requestInterstitial("level-end");
        // Twenty seconds with no answer produces the first network failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The SDK fails at once, and later after a request: no timeout follows the failure.
        TestInterstitial.answer = InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_FAILED;
        InterstitialManager.requestInterstitial("level-end");
        TestInterstitial.answer = InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_REQUESTED;
        InterstitialManager.requestInterstitial("level-end");
        idle();
        TestInterstitial.last.onRequestFailed(InterstitialManager.InterstitialErrors.INTERSTITIAL_ERROR_UNKNOWN);
        // These 30 s pass the 20 s timeout, yet only three failures are expected, so the failure
        // that ended the request left no timeout behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("[level-end, INTERSTITIAL_ERROR_NETWORK]", "[level-end, INTERSTITIAL_ERROR_UNKNOWN]",
                "[level-end, INTERSTITIAL_ERROR_NETWORK]"), game("fireOnFailedToReceiveInterstitial"));

        // An ad available at once, with a reward.
        TestInterstitial.reward = 5;
        // INTERSTITIAL_AVAILABLE is reported at once as a rewarded interstitial carrying the
        // reward of 5.
        TestInterstitial.answer = InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_AVAILABLE;
        InterstitialManager.requestInterstitial("level-end");
        idle();
        assertEquals(Arrays.asList("[level-end, 5]"), game("fireOnRewardedInterstitialReceived"));

        // The SDK fails to show the loaded ad: the show flow still ends with a dismissal.
        TestInterstitial.showFails = true;
        // The ad is still ready, so show is attempted again (shown becomes 2) and fails, and a
        // second dismissal is still reported.
        InterstitialManager.showInterstitial("level-end");
        idle();
        assertEquals(2, TestInterstitial.last.shown);
        assertEquals(Arrays.asList("[level-end]", "[level-end]"), game("fireOnInterstitialDismissed"));
    }
}
