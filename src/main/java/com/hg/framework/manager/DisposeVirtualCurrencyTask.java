/*
 * Runs the virtual currency backend's dispose() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class DisposeVirtualCurrencyTask implements Runnable {

    final VirtualCurrencyBackend backend;

    DisposeVirtualCurrencyTask(VirtualCurrencyBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.dispose();
    }

}
