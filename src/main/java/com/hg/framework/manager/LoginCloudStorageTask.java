/*
 * Runs the cloud storage backend's login() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class LoginCloudStorageTask implements Runnable {

    final CloudStorageBackend backend;

    LoginCloudStorageTask(CloudStorageBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.login();
    }

}
