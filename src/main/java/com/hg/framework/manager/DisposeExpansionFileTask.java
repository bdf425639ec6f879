/*
 * Runs the expansion file backend's dispose() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class DisposeExpansionFileTask implements Runnable {

    final ExpansionFileBackend backend;

    DisposeExpansionFileTask(ExpansionFileBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.dispose();
    }

}
