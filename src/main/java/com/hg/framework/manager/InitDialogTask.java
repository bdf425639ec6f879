/*
 * Runs the dialog backend's init() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class InitDialogTask implements Runnable {

    final DialogBackend backend;

    InitDialogTask(DialogBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.init();
    }

}
