/*
 * Declares the snapshot operations a cloud storage backend offers; every method returns void, and
 * CloudStorageManager declares matching success and failure callbacks for loading, opening, saving
 * and deleting snapshots.
 */
package com.hg.framework.manager;

/**
 * A cloud storage service of snapshots, driven by CloudStorageManager on the UI thread.
 */
public interface CloudStorageBackend {
    void init();
    void dispose();
    void login();
    void logout();
    void loadSnapshots(boolean forceReload);
    void openSnapshot(String snapshotId, boolean createIfMissing);
    void saveSnapshot(String snapshotId, String description, long playedTime, byte[] coverData);
    void deleteSnapshot(String snapshotId);
    void resolveSnapshotConflict(String snapshotId, String conflictId, String description, long playedTime, byte[] coverData);
    void showSnapshots(String title, boolean allowCreate, boolean allowDelete);
    void requestCoverImage(String coverId);
}
