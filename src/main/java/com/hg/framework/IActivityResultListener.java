package com.hg.framework;

import android.content.Intent;

/**
 * Receives the results of activities started with the request code PluginRegistry handed out.
 */
public interface IActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
