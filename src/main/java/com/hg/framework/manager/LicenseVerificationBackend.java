package com.hg.framework.manager;

/**
 * A licence verification module, driven by LicenseVerificationManager on the UI thread.
 */
public interface LicenseVerificationBackend {
    void init();
    void dispose();
    void verifyLicense();
}
