package com.hg.framework.manager;

/**
 * Task that disposes a license verification backend.
 */
final class LicenseDisposeTask implements Runnable
{
    final LicenseVerificationBackend backend;
    
    LicenseDisposeTask(LicenseVerificationBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Disposal occurs on run; building the task alone changes nothing.
     */
    @Override
    public void run()
    {
        backend.dispose();
    }
}
