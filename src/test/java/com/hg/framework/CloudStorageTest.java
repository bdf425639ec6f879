/*
 * Checks the Google Play cloud storage backend through CloudStorageManager, using the Games stub
 * reset for each test and the NativeGame record of what the game heard. Setup creates and inits
 * one module, then logs it out. Each test logs in as needed, calls open, save, load, delete,
 * resolve or cover requests, and idles the main looper so results are delivered before it asserts.
 * The covered paths are the login requirement for loading, listing snapshots, the round trip of
 * data and metadata, conflict reporting and resolution, refusal to save an unopened snapshot, and
 * the cover image stored with a save.
 */
package com.hg.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.CloudStorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import stubs.game.NativeGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {
    /**
     * Module identifier passed to every manager call; last strips it from recorded calls.
     */
    private static final String M = "cloud";

    @Before
    public void start() {
        NativeGame.clear();
        Games.reset();
        // The snapshot tasks' background work runs at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(Application.class).create().start().resume();
        // No properties are needed; the backend's class name alone selects it.
        CloudStorageManager.createCloudStorageModule(M, CloudStorageBackendGooglePlay.class.getName(), new HashMap<String, String>());
        CloudStorageManager.init(M);
        idle();
        // The shared helper outlives a test and signs in by itself on start: no one is signed in at first.
        CloudStorageManager.logout(M);
    }

    @After
    public void stop() {
        // Disposing and idling ends the module, so the next test's setup starts a fresh one under
        // the same identifier.
        CloudStorageManager.dispose(M);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login() {
        CloudStorageManager.login(M);
        idle();
        // Clearing after login leaves only the calls made by the test itself in the record.
        NativeGame.clear();
    }

    /** What the game last heard under that name, without the module's identifier. */
    private static String last(String name) {
        NativeGame.Call call = NativeGame.last(name);
        // For example, a call recorded with cloud, slot1 and true reads as [slot1, true], and a
        // single argument that prints as an empty list reads as [[]].
        return call == null ? null : Arrays.deepToString(Arrays.copyOfRange(call.args, 1, call.args.length));
    }

    private static byte[] openedData(String name) {
        CloudStorageManager.openSnapshot(M, name, false);
        idle();
        // Argument 5 of the created native snapshot is the data the tests compare against what was
        // saved.
        return (byte[]) NativeGame.last("fireCreateNativeSnapshot").arg(5);
    }

    @Test
    public void snapshotsLoadOnlyAfterLogin() {
        CloudStorageManager.loadSnapshots(M, false);
        idle();
        // Before login the load must fail.
        assertEquals(1, NativeGame.named("fireOnLoadSnapshotsFailure").size());
        login();
        CloudStorageManager.loadSnapshots(M, false);
        idle();
        assertEquals("[[]]", last("fireOnLoadSnapshotsSuccess"));
    }

    @Test
    public void snapshotsAreListed() {
        login();
        CloudStorageManager.openSnapshot(M, "slot1", true);
        CloudStorageManager.openSnapshot(M, "slot2", true);
        idle();
        // The record is cleared after the opens, so the two native snapshots counted come from the
        // load alone.
        NativeGame.clear();
        CloudStorageManager.loadSnapshots(M, true);
        idle();
        assertEquals(2, NativeGame.named("fireCreateNativeSnapshot").size());
        assertEquals("[[slot1, slot2]]", last("fireOnLoadSnapshotsSuccess"));
    }

    @Test
    public void snapshotIsCreatedSavedLoadedAndDeleted() {
        login();
        CloudStorageManager.openSnapshot(M, "slot1", true);
        idle();
        assertEquals("[slot1, true]", last("fireOnOpenSnapshotSuccess"));
        // Saving relies on the open just before it, and the description and value come back on the
        // next open.
        CloudStorageManager.saveSnapshot(M, "slot1", "Level 3", 90, new byte[] {1, 2, 3});
        idle();
        assertEquals("[slot1]", last("fireOnSaveSnapshotSuccess"));

        // Opening with false reads back what was saved, and its success callback then reports
        // false, unlike the creating open above.
        assertArrayEquals(new byte[] {1, 2, 3}, openedData("slot1"));
        NativeGame.Call created = NativeGame.last("fireCreateNativeSnapshot");
        assertEquals("slot1 Level 3 90", created.arg(1) + " " + created.arg(2) + " " + created.arg(3));
        assertEquals("[slot1, false]", last("fireOnOpenSnapshotSuccess"));

        // Deleting goes by the metadata of the last load.
        CloudStorageManager.loadSnapshots(M, false);
        // Idles first so the load's metadata is in place before the delete runs.
        idle();
        CloudStorageManager.deleteSnapshot(M, "slot1");
        CloudStorageManager.loadSnapshots(M, false);
        idle();
        assertEquals("[slot1]", last("fireOnDeleteSnapshotSuccess"));
        assertEquals("[[]]", last("fireOnLoadSnapshotsSuccess"));
    }

    @Test
    public void conflictIsReportedAndResolved() {
        login();
        CloudStorageManager.openSnapshot(M, "slot1", true);
        idle();
        // The stub adds a conflicting version holding byte 9 and returns its id, which the next
        // open must report together with the name.
        String conflictId = Games.Snapshots.addConflict("slot1", new byte[] {9});
        CloudStorageManager.openSnapshot(M, "slot1", false);
        idle();
        assertEquals("[slot1, " + conflictId + "]", last("fireOnSnapshotConflict"));

        // Resolving with that id and merged data settles the conflict: the open succeeds, the
        // merged byte is read back, and no second conflict is raised.
        CloudStorageManager.resolveSnapshotConflict(M, "slot1", conflictId, "merged", 120, new byte[] {7});
        idle();
        assertEquals("[slot1, false]", last("fireOnOpenSnapshotSuccess"));
        assertArrayEquals(new byte[] {7}, openedData("slot1"));
        assertEquals(1, NativeGame.named("fireOnSnapshotConflict").size());
    }

    @Test
    public void saveOfSnapshotNeverOpenedFails() {
        login();
        CloudStorageManager.saveSnapshot(M, "slot1", "Level 1", 10, new byte[] {1});
        idle();
        // This test never opened slot1, so the save must fail with just the name.
        assertEquals("[slot1]", last("fireOnSaveSnapshotFailure"));
    }

    @Test
    public void coverImageSavedWithTheSnapshotComesBackAsPng() throws Exception {
        login();
        Bitmap cover = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        // The cover is written under this name in the activity's files directory before the save,
        // and the save must pick it up for slot1.
        try (FileOutputStream out = new FileOutputStream(new File(FrameworkWrapper.getActivity().getFilesDir(), "_snapshot_slot1.png"))) {
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudStorageManager.openSnapshot(M, "slot1", true);
        idle();
        CloudStorageManager.saveSnapshot(M, "slot1", "Level 3", 90, new byte[] {1});
        // The cover request comes after a load, as the delete does above.
        CloudStorageManager.loadSnapshots(M, false);
        idle();
        CloudStorageManager.requestCoverImage(M, "slot1");
        idle();
        NativeGame.Call loaded = NativeGame.last("fireOnCoverImageLoaded");
        // After the name come the width 3 and height 2 of the bitmap, then the PNG bytes.
        assertEquals("slot1 3 2", loaded.arg(1) + " " + loaded.arg(2) + " " + loaded.arg(3));
        byte[] png = (byte[]) loaded.arg(4);
        // Pixel (2, 1) is the bottom-right one, so a cropped or blank image would fail here.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(2, 1));

        CloudStorageManager.requestCoverImage(M, "unknown");
        idle();
        // An unknown name still gets a callback, with -1 for both sizes and null bytes.
        assertEquals("[unknown, -1, -1, null]", last("fireOnCoverImageLoaded"));
    }
}
