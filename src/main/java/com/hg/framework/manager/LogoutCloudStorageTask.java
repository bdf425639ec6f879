/*
 * Runs the cloud storage backend's logout() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class LogoutCloudStorageTask implements Runnable {

    final CloudStorageBackend backend;

    LogoutCloudStorageTask(CloudStorageBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.logout();
    }

}
