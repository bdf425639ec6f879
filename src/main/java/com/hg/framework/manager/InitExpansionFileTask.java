/*
 * Runs the expansion file backend's init() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class InitExpansionFileTask implements Runnable {

    final ExpansionFileBackend backend;

    InitExpansionFileTask(ExpansionFileBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.init();
    }

}
