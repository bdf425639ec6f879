/*
 * Checks the two virtual-currency backends through VirtualCurrencyManager: showing the offerwall,
 * crediting the user while it is open, reporting the balance to the game, waiting longer after an
 * error or an empty result, and refusing modules that are badly configured. A network outage is
 * made by clearing the active NetworkInfo on the shadow ConnectivityManager and ended by restoring
 * the one saved in setUp. Time moves only through idleFor on the main looper, so the delays the
 * backends schedule fire at exact simulated seconds, and results are read from NativeGame.
 */
package com.hg.framework;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.VirtualCurrencyManager;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirtualCurrencyTest {
    /**
     * Backend class names given to createVirtualCurrencyModule.
     */
    private static final String SUPERSONIC = VirtualCurrencyBackendSupersonic.class.getName();
    private static final String SPONSORPAY = VirtualCurrencyBackendSponsorpay.class.getName();

    private ConnectivityManager connectivity;
    /**
     * Saved so a test can go offline and later restore the very same connection.
     */
    private NetworkInfo network;
    /**
     * Every test grants its credits to this installation ID.
     */
    private String user;

    @Before
    public void setUp() {
        Application activity = Robolectric.buildActivity(Application.class).create().start().resume().get();
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        user = FrameworkWrapper.getUniqueInstallationID();
        NativeGame.clear();
    }

    private static HashMap<String, String> properties(String name, String value) {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(name, value);
        return properties;
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs every task that falls due; idleFor(0)
        // runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> game(String name) {
        List<String> received = new ArrayList<String>();
        for (NativeGame.Call call : NativeGame.named(name)) {
            // Formats a call's arguments as, for example, "[wall, 7]".
            received.add(Arrays.toString(call.args));
        }
        return received;
    }

    /** Shows the module's offers, credits the user while the wall is open, and closes it. */
    private void showOffersAndEarn(String module, Runnable earn) {
        VirtualCurrencyManager.init(module);
        VirtualCurrencyManager.requestOffers(module);
        // Running the queued work is what opens the wall as a Dialog.
        idleFor(0);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        earn.run();
        // Closing the wall is expected to reach the game within the 6 s idled next, as a single
        // fireOnOfferwallClosed.
        wall.dismiss();
        idleFor(6);
        assertEquals(Arrays.asList("[" + module + "]"), game("fireOnOfferwallClosed"));
    }

    @Test
    public void supersonicOffersAndEarnedCreditsReachTheGame() {
        VirtualCurrencyManager.createVirtualCurrencyModule("wall", SUPERSONIC, properties("supersonic.application.identifier", "key"));
        // A credit of 7 reaches the game as "[wall, 7]".
        showOffersAndEarn("wall", () -> b.f.c.S.credit(user, 7));
        assertEquals(Arrays.asList("[wall, 7]"), game("fireOnCurrencyUpdate"));
        VirtualCurrencyManager.dispose("wall");
    }

    @Test
    public void supersonicOfferwallThatFailsToShowIsClosedForTheGame() {
        VirtualCurrencyManager.createVirtualCurrencyModule("wall", SUPERSONIC, properties("supersonic.application.identifier", "key"));
        VirtualCurrencyManager.init("wall");
        // Going offline before the request means the wall cannot show, yet the game is still told
        // it closed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VirtualCurrencyManager.requestOffers("wall");
        idleFor(0);
        assertEquals(Arrays.asList("[wall]"), game("fireOnOfferwallClosed"));
        VirtualCurrencyManager.dispose("wall");
        // Runs dispose's queued work before the test ends.
        idleFor(0);
    }

    @Test
    public void sponsorpayOffersAndEarnedCoinsReachTheGame() {
        VirtualCurrencyManager.createVirtualCurrencyModule("offers", SPONSORPAY, properties("sponsorpay.application.identifier", "app-1"));
        showOffersAndEarn("offers", () -> b.c.c_2.credit(user, 2.5));
        // The fractional credit of 2.5 reaches the game as the whole number 3.
        assertEquals(Arrays.asList("[offers, 3]"), game("fireOnCurrencyUpdate"));
        VirtualCurrencyManager.dispose("offers");
        idleFor(0);
    }

    /** Offline at the first request, then nothing earned: requests at 5, 35, 95 s, then 395 s. */
    private void waitsLongerAfterErrorOrNothingEarned(String module, Runnable earn) {
        // Cleared here because one test calls this method once for each backend.
        NativeGame.clear();
        VirtualCurrencyManager.init(module);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The game asks twice: one request cycle runs.
        VirtualCurrencyManager.requestCurrencyUpdate(module);
        VirtualCurrencyManager.requestCurrencyUpdate(module);
        // At 5 s the first request fails, since the device is offline.
        idleFor(5);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Back online: the clock moves from 5 s to 95 s, so the requests at 35 s and 95 s find
        // nothing earned.
        idleFor(90);
        // Credits are granted only after the 95 s request, so only the 395 s request can find
        // them.
        earn.run();
        // 5 + 90 + 299 = 394 s, one second before the next request, so nothing has been sent yet.
        idleFor(299);
        assertTrue(game("fireOnCurrencyUpdate").isEmpty());
        // At 395 s the request finds the 4 credits and reports them.
        idleFor(1);
        assertEquals(Arrays.asList("[" + module + ", 4]"), game("fireOnCurrencyUpdate"));
        VirtualCurrencyManager.dispose(module);
        idleFor(0);
    }

    @Test
    public void creditsErrorOrNothingEarnedSendsNothingAndWaitsLonger() {
        VirtualCurrencyManager.createVirtualCurrencyModule("wall", SUPERSONIC, properties("supersonic.application.identifier", "key"));
        // The same timing is expected from both backends.
        waitsLongerAfterErrorOrNothingEarned("wall", () -> b.f.c.S.credit(user, 4));
        VirtualCurrencyManager.createVirtualCurrencyModule("offers", SPONSORPAY, properties("sponsorpay.application.identifier", "app-1"));
        waitsLongerAfterErrorOrNothingEarned("offers", () -> b.c.c_2.credit(user, 4));
    }

    @Test
    public void modulesWithoutApplicationOrForAnotherSponsorpayApplicationAreRefused() {
        VirtualCurrencyManager.createVirtualCurrencyModule("no-key", SUPERSONIC, new HashMap<String, String>());
        VirtualCurrencyManager.createVirtualCurrencyModule("no-id", SPONSORPAY, new HashMap<String, String>());
        // "first" takes the session with app-1, so "other", which asks for app-2 while "first" is
        // still alive, is refused.
        VirtualCurrencyManager.createVirtualCurrencyModule("first", SPONSORPAY, properties("sponsorpay.application.identifier", "app-1"));
        VirtualCurrencyManager.createVirtualCurrencyModule("other", SPONSORPAY, properties("sponsorpay.application.identifier", "app-2"));
        // Once the first module released the session, another application may start it.
        VirtualCurrencyManager.dispose("first");
        idleFor(0);
        // Succeeds: app-2 may now start the session that "first" released.
        VirtualCurrencyManager.createVirtualCurrencyModule("second", SPONSORPAY, properties("sponsorpay.application.identifier", "app-2"));
        VirtualCurrencyManager.dispose("second");
        idleFor(0);

        List<String> refused = new ArrayList<String>();
        for (String log : game("nativeLog")) {
            if (log.contains("failed to create module")) {
                // Takes the module name between "module " and " from "; the 7 is the length of
                // "module ".
                refused.add(log.substring(log.indexOf("module ") + 7, log.indexOf(" from ")));
            }
        }
        // Refusals are logged in creation order, and "second" is missing from the list because it
        // was created after "first" was disposed.
        assertEquals(Arrays.asList("no-key", "no-id", "other"), refused);
        assertTrue(game("nativeLog").toString().contains("previously initialized with applicationID app-1"));
    }
}
