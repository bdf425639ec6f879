/*
 * Runs the cloud storage backend's dispose() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class DisposeCloudStorageTask implements Runnable {

    final CloudStorageBackend backend;

    DisposeCloudStorageTask(CloudStorageBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.dispose();
    }

}
