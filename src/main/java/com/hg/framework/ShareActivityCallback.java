package com.hg.framework;

import android.content.Intent;

import java.io.File;

/**
 * Starts the share chooser for a result. When it returns, the shared copy of the image is deleted
 * and the game's callback receives the result code.
 */
final class ShareActivityCallback implements IActivityResultListener {
    final int requestId;
    final int requestCallback;
    final File sharedFile;

    ShareActivityCallback(int requestId, int requestCallback, File sharedFile) {
        this.requestId = requestId;
        this.requestCallback = requestCallback;
        this.sharedFile = sharedFile;
    }

    void startActivity(Intent intent) {
        FrameworkWrapper.getActivity().startActivityForResult(intent, PluginRegistry.registerActivityResultListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginRegistry.unregisterActivityResultListener(requestCode);
        if (sharedFile != null) {
            sharedFile.delete();
        }
        NativeMessageHandler.fireNativeCallback(requestId, requestCallback, "", new String[] { String.valueOf(resultCode) });
    }
}
