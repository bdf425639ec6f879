/*
 * Defers loadSnapshots on the cloud storage backend, passing along the forceReload flag chosen
 * when the task was built.
 */
package com.hg.framework.manager;

final class LoadSnapshotsTask implements Runnable {

    final CloudStorageBackend backend;
    final boolean forceReload;

    LoadSnapshotsTask(CloudStorageBackend backend, boolean forceReload) {
        this.backend = backend;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        backend.loadSnapshots(forceReload);
    }

}
