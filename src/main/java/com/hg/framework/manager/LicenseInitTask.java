package com.hg.framework.manager;

/**
 * Task that initializes a license verification backend.
 */
final class LicenseInitTask implements Runnable
{
    final LicenseVerificationBackend backend;
    
    /**
     * Initialization is deferred until run; constructing the task has no effect.
     */
    LicenseInitTask(LicenseVerificationBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
