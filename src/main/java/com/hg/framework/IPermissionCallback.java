package com.hg.framework;

/**
 * Answer to FrameworkWrapper.requestPermission. The explanation is shown before asking again.
 */
public interface IPermissionCallback {
    void OnPermissionGranted(String permission);

    void OnPermissionDenied(String permission);

    String getExplanation();
}
