/*
 * Runs the dialog backend's dispose() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class DisposeDialogTask implements Runnable {

    final DialogBackend backend;

    DisposeDialogTask(DialogBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.dispose();
    }

}
