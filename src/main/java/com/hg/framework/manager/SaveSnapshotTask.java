/*
 * Defers saving a snapshot with its description, played time and cover bytes to the thread running
 * the task.
 */
package com.hg.framework.manager;

final class SaveSnapshotTask implements Runnable {

    final CloudStorageBackend backend;
    final String snapshotId;
    final String description;
    final long playedTime;
    final byte[] coverData;

    SaveSnapshotTask(CloudStorageBackend backend, String snapshotId,
                       String description, long playedTime, byte[] coverData) {
        this.backend = backend;
        this.snapshotId = snapshotId;
        this.description = description;
        this.playedTime = playedTime;
        // The cover array is kept by reference, so the caller must not change it before run()
        // executes.
        this.coverData = coverData;
    }

    @Override
    public void run() {
        backend.saveSnapshot(snapshotId, description, playedTime, coverData);
    }

}
