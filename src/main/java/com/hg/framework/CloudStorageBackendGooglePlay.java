package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.games.GameHelper;
import com.hg.framework.manager.CloudStorageBackend;
import com.hg.framework.manager.CloudStorageManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Backend for Google Play saved games (snapshots). It shares the sign-in of the other Play games
 * modules through GameHelperManager; each call starts the snapshot task that fits it, and the
 * tasks report to CloudStorageManager. Snapshots are named by the game's snapshot identifier.
 */
public class CloudStorageBackendGooglePlay implements CloudStorageBackend, GameHelper.GameHelperListener, IActivityResultListener {

    final String moduleIdentifier;
    final boolean debugLogging;

    GameHelper gameHelper;

    /** Metadata by snapshot name, from the last load; deleting goes by it. */
    final HashMap<String, SnapshotMetadata> snapshotMetadataByName = new HashMap<String, SnapshotMetadata>();
    /** Opened snapshots by name; only these can be saved. */
    final HashMap<String, Snapshot> snapshotsByName = new HashMap<String, Snapshot>();
    /** For a conflict left to the game: the opened snapshot's ID and the contents to write the resolution to. */
    final HashMap<String, String> pendingSnapshotIds = new HashMap<String, String>();
    final HashMap<String, SnapshotContents> pendingResolutionContents = new HashMap<String, SnapshotContents>();

    /** Cover image loads under way. */
    final HashSet<ImageManager.OnImageLoadedListener> pendingCoverRequests = new HashSet<ImageManager.OnImageLoadedListener>();

    /** Request code of the snapshot selection screen, from PluginRegistry in init(). */
    private int snapshotsActivityCode;

    public CloudStorageBackendGooglePlay(String moduleIdentifier, HashMap<String, String> properties) {
        this.moduleIdentifier = moduleIdentifier;
        this.debugLogging = FrameworkWrapper.getBooleanProperty("googleplay.debug.logs", properties, false);
        // Saved games need the cloud API on the shared client.
        GameHelperManager.snapshotsApiRequested = true;
    }

    /**
     * Whether the player is signed in, so that the snapshot calls can be made.
     */
    boolean isCloudStorageAvailable() {
        return gameHelper != null && gameHelper.getApiClient() != null && gameHelper.isSignedIn();
    }

    private void log(String method) {
        if (debugLogging) {
            FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + moduleIdentifier + "): " + method + "\n"
                    + "    Authorized: " + isCloudStorageAvailable() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
    }

    /**
     * A conflict met while creating a snapshot: resolved at once with an empty snapshot.
     */
    void handleConflict(Snapshots.OpenSnapshotResult result) {
        new SnapshotCreateConflictTask(this, result, result.getSnapshot().getMetadata().getUniqueName()).execute();
    }

    /**
     * A conflict met while opening a snapshot: the game resolves it with resolveSnapshotConflict().
     */
    void handleConflict(Snapshots.OpenSnapshotResult result, String name) {
        log("handleConflict()\n    Name: " + name + "\n    Conflict: " + result.getConflictId());
        CloudStorageManager.fireOnSnapshotConflict(moduleIdentifier, name, result.getConflictId());
    }

    @Override
    public void init() {
        snapshotsActivityCode = PluginRegistry.registerActivityResultListener(this);
        gameHelper = GameHelperManager.getInstance().addSignInListener(this);
        log("init()");
    }

    @Override
    public void dispose() {
        log("dispose()");
        PluginRegistry.unregisterActivityResultListener(snapshotsActivityCode);
        GameHelperManager.getInstance().removeSignInListener(this);
        gameHelper = null;
    }

    @Override
    public void login() {
        log("login()");
        if (gameHelper != null) {
            gameHelper.beginUserInitiatedSignIn();
        }
    }

    @Override
    public void logout() {
        log("logout()");
        if (isCloudStorageAvailable()) {
            gameHelper.signOut();
        }
    }

    @Override
    public void loadSnapshots(boolean forceReload) {
        log("loadSnapshots()\n    Force Reload: " + forceReload);
        new CloudStorageLoadSnapshotsTask(this, forceReload).execute();
    }

    @Override
    public void openSnapshot(String snapshotId, boolean createIfMissing) {
        log("openSnapshot()\n    Name: " + snapshotId + "\n    Create: " + createIfMissing);
        new SnapshotLoadTask(this, snapshotId, createIfMissing).execute();
    }

    @Override
    public void saveSnapshot(String snapshotId, String description, long playedTime, byte[] data) {
        log("saveSnapshot()\n    Name: " + snapshotId + "\n    Description: " + description + "\n    Playtime: " + playedTime);
        new SnapshotSaveTask(this, snapshotId, data, description, playedTime).execute();
    }

    @Override
    public void deleteSnapshot(String snapshotId) {
        log("deleteSnapshot()\n    Name: " + snapshotId);
        new SnapshotDeleteTask(this, snapshotId).execute();
    }

    @Override
    public void resolveSnapshotConflict(String snapshotId, String conflictId, String description, long playedTime, byte[] data) {
        log("resolveSnapshotConflict()\n    Name: " + snapshotId + "\n    Conflict: " + conflictId);
        new SnapshotConflictResolveTask(this, snapshotId, data, description, playedTime, conflictId).execute();
    }

    @Override
    public void showSnapshots(String title, boolean allowCreate, boolean allowDelete) {
        log("showSnapshots()\n    Title: " + title);
        Intent intent = GooglePlaySnapshots.getSelectSnapshotIntent(gameHelper, title, allowCreate, allowDelete);
        if (intent != null) {
            FrameworkWrapper.getActivity().startActivityForResult(intent, snapshotsActivityCode);
        }
    }

    /**
     * Loads the cover image of the snapshot named coverId, as loaded or opened, and hands it to the
     * game as a PNG; -1, -1 and null when there is no such snapshot or cover.
     */
    @Override
    public void requestCoverImage(final String coverId) {
        log("requestCoverImage()\n    Cover: " + coverId);
        SnapshotMetadata metadata = snapshotMetadataByName.get(coverId);
        Snapshot snapshot = snapshotsByName.get(coverId);
        if (metadata == null && snapshot != null) {
            metadata = snapshot.getMetadata();
        }
        Uri uri = metadata != null ? metadata.getCoverImageUri() : null;
        if (uri == null) {
            CloudStorageManager.fireOnCoverImageLoaded(moduleIdentifier, coverId, -1, -1, null);
            return;
        }
        ImageManager.OnImageLoadedListener callback = new ImageManager.OnImageLoadedListener() {
            @Override
            public void onImageLoaded(Uri loadedUri, Drawable drawable, boolean isRequestedDrawable) {
                pendingCoverRequests.remove(this);
                Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
                    CloudStorageManager.fireOnCoverImageLoaded(moduleIdentifier, coverId, bitmap.getWidth(), bitmap.getHeight(), png.toByteArray());
                } else {
                    CloudStorageManager.fireOnCoverImageLoaded(moduleIdentifier, coverId, -1, -1, null);
                }
            }
        };
        // Referenced until its onImageLoaded, as ImageManager does not keep its listeners.
        pendingCoverRequests.add(callback);
        ImageManager.create(FrameworkWrapper.getActivity()).loadImage(callback, uri);
    }

    /**
     * The snapshot selection screen's answer: the chosen snapshot is opened for the game.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult()\n    Result: " + resultCode);
        if (resultCode == Activity.RESULT_OK && data != null) {
            SnapshotMetadata metadata = GooglePlaySnapshots.getSnapshotFromIntent(data);
            if (metadata != null) {
                new SnapshotLoadTask(this, metadata.getUniqueName(), false).execute();
            }
        }
        if (gameHelper != null) {
            gameHelper.onActivityResult(resultCode);
        }
    }

    @Override
    public void onSignInSucceeded(GameHelper helper) {
        log("onSignInSucceeded()");
    }

    @Override
    public void onSignInFailed() {
        log("onSignInFailed()");
    }

    @Override
    public void onSignOut() {
        log("onSignOut()");
    }

    @Override
    public void onClosedUI() {
        log("onClosedUI()");
    }

    @Override
    public void onPlayServicesWillStop() {
        log("onPlayServicesWillStop()");
    }
}
