/*
 * Runs the virtual currency backend's requestOffers() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class RequestOffersTask implements Runnable {

    final VirtualCurrencyBackend backend;

    RequestOffersTask(VirtualCurrencyBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.requestOffers();
    }

}
