package com.hg.framework.manager;

/**
 * Task that initiates license verification on the backend.
 */
final class LicenseVerifyTask implements Runnable
{
    final LicenseVerificationBackend backend;
    
    LicenseVerifyTask(LicenseVerificationBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Starts verification; the outcome is not returned through this task.
     */
    @Override
    public void run()
    {
        backend.verifyLicense();
    }
}
