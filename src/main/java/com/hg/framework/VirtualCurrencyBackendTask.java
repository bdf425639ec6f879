/*
 * Runnable whose run calls b.f.c.S.a(); run does not use the stored backend reference.
 */
package com.hg.framework;

class VirtualCurrencyBackendTask implements Runnable {
    final VirtualCurrencyBackendSupersonic backend;

    VirtualCurrencyBackendTask(VirtualCurrencyBackendSupersonic virtualCurrencyBackendSupersonic) {
        this.backend = virtualCurrencyBackendSupersonic;
    }

    public void run() {
        b.f.c.S.a();
    }
}
