/*
 * Runs the virtual currency backend's init() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class InitVirtualCurrencyTask implements Runnable {

    final VirtualCurrencyBackend backend;

    InitVirtualCurrencyTask(VirtualCurrencyBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.init();
    }

}
