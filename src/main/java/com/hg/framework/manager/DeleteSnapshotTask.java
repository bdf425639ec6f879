/*
 * Defers deleting one snapshot, identified by the id captured at construction, to the thread that
 * runs this task.
 */
package com.hg.framework.manager;

final class DeleteSnapshotTask implements Runnable {

    final CloudStorageBackend backend;
    final String snapshotId;

    DeleteSnapshotTask(CloudStorageBackend backend, String snapshotId) {
        this.backend = backend;
        this.snapshotId = snapshotId;
    }

    @Override
    public void run() {
        backend.deleteSnapshot(snapshotId);
    }

}
