/*
 * Defers resolving a snapshot conflict, with the chosen description, played time and cover, to the
 * thread running the task.
 */
package com.hg.framework.manager;

final class ResolveSnapshotConflictTask implements Runnable {

    final CloudStorageBackend backend;
    final String snapshotId;
    final String conflictId;
    final String description;
    final long playedTime;
    final byte[] coverData;

    ResolveSnapshotConflictTask(CloudStorageBackend backend, String snapshotId, String conflictId,
                                String description, long playedTime, byte[] coverData) {
        this.backend = backend;
        this.snapshotId = snapshotId;
        this.conflictId = conflictId;
        this.description = description;
        this.playedTime = playedTime;
        // coverData is stored by reference, so any change a caller makes to the array before run()
        // is what the backend receives.
        this.coverData = coverData;
    }

    @Override
    public void run() {
        backend.resolveSnapshotConflict(snapshotId, conflictId, description, playedTime, coverData);
    }

}
