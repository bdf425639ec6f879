/*
 * Forwards the game's cloud storage calls by identifier to backends built by reflection in a
 * ModuleMap; each call builds a task with its arguments on the calling thread and posts it to the
 * UI thread, and unknown or disposed identifiers are logged and dropped. Outcomes return through
 * the native callbacks below, most of them paired as success and failure for loading, opening,
 * saving and deleting snapshots.
 */
package com.hg.framework.manager;

import java.util.HashMap;

/**
 * The game's cloud storage modules: each call posts its task for the module's backend on the UI
 * thread.
 */
public final class CloudStorageManager {

    private static final ModuleMap<CloudStorageBackend> modules = new ModuleMap<CloudStorageBackend>("CloudStorageManager", CloudStorageBackend.class);

    private CloudStorageManager() {
    }

    public static void createCloudStorageModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InitCloudStorageTask::new);
    }

    /**
     * Posts the dispose task, then drops the identifier so it can be created again; tasks already
     * posted for it hold their backend and still run.
     */
    public static void dispose(String moduleIdentifier) {
        modules.dispose(moduleIdentifier, DisposeCloudStorageTask::new);
    }

    /**
     * Tasks posted from one thread run on the UI thread in the order posted, so a login followed
     * by loadSnapshots reaches the backend in that order.
     */
    public static void login(String moduleIdentifier) {
        modules.post(moduleIdentifier, LoginCloudStorageTask::new);
    }

    public static void logout(String moduleIdentifier) {
        modules.post(moduleIdentifier, LogoutCloudStorageTask::new);
    }

    public static void loadSnapshots(String moduleIdentifier, boolean forceReload) {
        modules.post(moduleIdentifier, backend -> new LoadSnapshotsTask(backend, forceReload));
    }

    /**
     * The open callbacks carry a snapshotId, which lets the game tell apart answers to several
     * opens in flight.
     */
    public static void openSnapshot(String moduleIdentifier, String snapshotId, boolean createIfMissing) {
        modules.post(moduleIdentifier, backend -> new OpenSnapshotTask(backend, snapshotId, createIfMissing));
    }

    /**
     * The arguments are bound into the task on the calling thread; the lambda hands coverData's
     * array reference to the task constructor as it is.
     */
    public static void saveSnapshot(String moduleIdentifier, String snapshotId, String description, long playedTime, byte[] coverData) {
        modules.post(moduleIdentifier, backend -> new SaveSnapshotTask(backend, snapshotId, description, playedTime, coverData));
    }

    public static void deleteSnapshot(String moduleIdentifier, String snapshotId) {
        modules.post(moduleIdentifier, backend -> new DeleteSnapshotTask(backend, snapshotId));
    }

    /**
     * conflictId is the one fireOnSnapshotConflict reported for snapshotId; the remaining fields
     * match those of saveSnapshot.
     */
    public static void resolveSnapshotConflict(String moduleIdentifier, String snapshotId, String conflictId, String description, long playedTime, byte[] coverData) {
        modules.post(moduleIdentifier, backend -> new ResolveSnapshotConflictTask(backend, snapshotId, conflictId, description, playedTime, coverData));
    }

    public static void showSnapshots(String moduleIdentifier, String title, boolean allowCreate, boolean allowDelete) {
        modules.post(moduleIdentifier, backend -> new ShowSnapshotsTask(backend, title, allowCreate, allowDelete));
    }

    public static void requestCoverImage(String moduleIdentifier, String coverId) {
        modules.post(moduleIdentifier, backend -> new RequestCoverImageTask(backend, coverId));
    }

    // Calls into the game.
    public static native void fireCreateNativeSnapshot(String moduleIdentifier, String snapshotId, String description,
            long playedTime, long lastModified, byte[] data);

    public static native void fireOnLoadSnapshotsSuccess(String moduleIdentifier, String[] snapshotIds);

    public static native void fireOnLoadSnapshotsFailure(String moduleIdentifier);

    public static native void fireOnOpenSnapshotSuccess(String moduleIdentifier, String snapshotId, boolean created);

    public static native void fireOnOpenSnapshotFailure(String moduleIdentifier, String snapshotId);

    public static native void fireOnSaveSnapshotSuccess(String moduleIdentifier, String snapshotId);

    public static native void fireOnSaveSnapshotFailure(String moduleIdentifier, String snapshotId);

    public static native void fireOnDeleteSnapshotSuccess(String moduleIdentifier, String snapshotId);

    public static native void fireOnDeleteSnapshotFailure(String moduleIdentifier, String snapshotId);

    /** Opening snapshotId met another device's version: the game settles it with resolveSnapshotConflict(). */
    public static native void fireOnSnapshotConflict(String moduleIdentifier, String snapshotId, String conflictId);

    /** The cover image of coverId's snapshot as a PNG; -1, -1 and null when there is none. */
    public static native void fireOnCoverImageLoaded(String moduleIdentifier, String coverId, int width, int height, byte[] pngData);
}
