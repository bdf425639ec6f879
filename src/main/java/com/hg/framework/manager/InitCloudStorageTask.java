/*
 * Runs the cloud storage backend's init() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class InitCloudStorageTask implements Runnable {

    final CloudStorageBackend backend;

    InitCloudStorageTask(CloudStorageBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.init();
    }

}
