/*
 * Drives the dialog and input managers inside a Robolectric activity and checks what reaches the
 * game through the NativeGame recorder. Each dialog test builds a module's properties from a
 * backend-specific prefix, shows the dialog by sending button 1 to the module, and answers it
 * three times. It then compares the recorded fireOnDialogClosed calls with ANSWERS. The input test
 * replays device hotplug events on the listeners held by InputManagerGlobal, then disposes and
 * re-creates the module to check that it stops listening and that init reports a controller that
 * is already attached. The main looper is idled after every action, before any result is read.
 */
package com.hg.framework;

import android.app.AlertDialog;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;
import android.view.InputDevice;
import android.view.View;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.dialog.DialogBackendFacebookLike;
import com.hg.framework.dialog.DialogBackendInfo;
import com.hg.framework.dialog.DialogBackendPurchaseItem;
import com.hg.framework.dialog.DialogBackendRateMe;
import com.hg.framework.input.InputBackendSystem;
import com.hg.framework.manager.DialogManager;
import com.hg.framework.manager.InputManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.game.NativeGame;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogAndInputModulesTest {
    /**
     * Expected calls in the order answerThrice produces them: the positive click gives true, while
     * both the negative click and the cancel give false.
     */
    private static final List<String> ANSWERS = Arrays.asList("fireOnDialogClosed [dialog, true]",
            "fireOnDialogClosed [dialog, false]", "fireOnDialogClosed [dialog, false]");
    private Application app;

    @Before
    public void start() {
        // Clears the calls recorded by earlier tests, so each test sees only its own; the activity
        // is also built and resumed anew for every test.
        NativeGame.clear();
        app = Robolectric.buildActivity(Application.class).create().start().resume().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so that posted dialog shows and callbacks
        // have happened before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog show(String module) {
        // Pressing button 1 on a dialog module is how these tests make it show; the result is
        // whatever AlertDialog Robolectric saw created last.
        DialogManager.sendDialogButtonPressed(module, 1);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Creates the module "dialog", checks its texts, answers positive, negative and cancel; returns what the game got. */
    private static List<String> answerThrice(Class<?> backend, String prefix, String... more) {
        // The four values double as the expected texts checked after showing, e.g. prefix "info"
        // maps "info.title" to "Title" and "info.button.negative" to "No".
        HashMap<String, String> properties = new HashMap<String, String>();
        List<String> values = Arrays.asList("Title", "Message", "Yes", "No");
        List<String> keys = Arrays.asList(".title", ".message", ".button.positive", ".button.negative");
        for (int i = 0; i < 4; i++) {
            properties.put(prefix + keys.get(i), values.get(i));
        }
        // Extra properties come as key/value pairs, so more must have even length; an odd count
        // throws at more[i + 1].
        for (int i = 0; i < more.length; i += 2) {
            properties.put(more[i], more[i + 1]);
        }
        // The module is always named "dialog", which is why every entry in ANSWERS names it.
        DialogManager.createDialogModule("dialog", backend.getName(), properties);
        DialogManager.init("dialog");
        AlertDialog dialog = show("dialog");
        // The list is read in the same order as values: title, message, positive text, negative
        // text.
        assertEquals(values, Arrays.asList(shadowOf(dialog).getTitle().toString(), shadowOf(dialog).getMessage().toString(),
                dialog.getButton(BUTTON_POSITIVE).getText().toString(), dialog.getButton(BUTTON_NEGATIVE).getText().toString()));
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        // Each answer closes the dialog, so it is shown again before the next answer; the order
        // positive, negative, cancel fixes the order of ANSWERS.
        show("dialog").getButton(BUTTON_NEGATIVE).performClick();
        idle();
        show("dialog").cancel();
        idle();
        return NativeGame.received("fireOnDialogClosed");
    }

    @Test
    public void infoDialogAnswersReachTheGameAndItsPositiveButtonMayBeHidden() {
        // The second half uses a separate "notice" module that is shown without calling init; its
        // hide property leaves the positive button GONE, while the negative button still closes it
        // with false.
        assertEquals(ANSWERS, answerThrice(DialogBackendInfo.class, "info"));
        NativeGame.clear();
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("info.hide.positive.button", "true");
        DialogManager.createDialogModule("notice", DialogBackendInfo.class.getName(), properties);
        AlertDialog dialog = show("notice");
        assertEquals(View.GONE, dialog.getButton(BUTTON_POSITIVE).getVisibility());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("fireOnDialogClosed [notice, false]"), NativeGame.received("fireOnDialogClosed"));
    }

    @Test
    public void rateMeOpensTheStorePageOnPositiveOnly() {
        assertEquals(ANSWERS, answerThrice(DialogBackendRateMe.class, "rateme"));
        // Only the positive answer starts an activity, the store page for the app's own package;
        // the negative answer and the cancel start none, so the next started activity is null.
        assertEquals("market://details?id=com.hg.framework.core", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void purchaseItemAnswersReachTheGame() {
        assertEquals(ANSWERS, answerThrice(DialogBackendPurchaseItem.class, "purchaseitem"));
    }

    @Test
    public void facebookLikeOpensThePageOnPositiveOnly() {
        // The extra pair sets the page URL that the positive answer is expected to open.
        assertEquals(ANSWERS, answerThrice(DialogBackendFacebookLike.class, "facebooklike",
                "facebooklike.page.url", "https://facebook.example/game"));
        assertEquals("https://facebook.example/game", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The system's hotplug event, played on each listener registered with it. */
    private static void hotplug(boolean added, int deviceId) throws Exception {
        // Reads the private listener list of InputManagerGlobal by reflection; each entry wraps
        // the registered listener in its public field mListener.
        Field delegates = InputManagerGlobal.class.getDeclaredField("mInputDeviceListeners");
        delegates.setAccessible(true);
        // Iterates over a copy, so a listener that registers or unregisters during its callback
        // cannot break the loop.
        for (Object delegate : new ArrayList<Object>((List<?>) delegates.get(InputManagerGlobal.getInstance()))) {
            android.hardware.input.InputManager.InputDeviceListener listener =
                    (android.hardware.input.InputManager.InputDeviceListener) delegate.getClass().getField("mListener").get(delegate);
            if (added) {
                listener.onInputDeviceAdded(deviceId);
            } else {
                listener.onInputDeviceRemoved(deviceId);
            }
        }
    }

    @Test
    public void controllerAddedThenRemovedReachesTheGameUntilDisposed() throws Exception {
        InputManager.createInputModule("pads", InputBackendSystem.class.getName(), new HashMap<String, String>());
        InputManager.init("pads");
        idle();
        android.hardware.input.InputManager system = app.getSystemService(android.hardware.input.InputManager.class);
        // The device is registered with the shadow input manager before the added event and
        // dropped before the removed event, matching what the system would report at each event.
        shadowOf(system).addInputDevice(new InputDevice.Builder().setId(7).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
        hotplug(true, 7);
        shadowOf(system).removeInputDevice(7);
        hotplug(false, 7);
        // Disposed, the module hears no more; created again, it reports the attached controller once.
        InputManager.dispose("pads");
        idle();
        shadowOf(system).addInputDevice(new InputDevice.Builder().setId(8).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
        hotplug(true, 8);
        InputManager.createInputModule("pads", InputBackendSystem.class.getName(), new HashMap<String, String>());
        InputManager.init("pads");
        idle();
        // Filtering on both names keeps their relative order, so this also checks that the
        // disconnect of 7 comes before the connect of 8 and that nothing was heard between dispose
        // and re-creation.
        assertEquals(Arrays.asList("fireOnDeviceConnected [pads, 7]", "fireOnDeviceDisconnected [pads, 7]", "fireOnDeviceConnected [pads, 8]"),
                NativeGame.received("fireOnDeviceConnected", "fireOnDeviceDisconnected"));
    }
}
