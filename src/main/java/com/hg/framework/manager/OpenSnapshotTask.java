/*
 * Defers openSnapshot for one snapshot id to the thread that runs this task, passing the
 * createIfMissing flag captured at construction unchanged.
 */
package com.hg.framework.manager;

final class OpenSnapshotTask implements Runnable {

    final CloudStorageBackend backend;
    final String snapshotId;
    final boolean createIfMissing;

    OpenSnapshotTask(CloudStorageBackend backend,
                        String snapshotId, boolean createIfMissing) {
        this.backend = backend;
        this.snapshotId = snapshotId;
        this.createIfMissing = createIfMissing;
    }

    @Override
    public void run() {
        backend.openSnapshot(snapshotId, createIfMissing);
    }

}
