package com.hg.android.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DreamReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Application instance = Application.getInstance();
        // Broadcasts that arrive before onCreate sets the instance are dropped, and all other
        // actions are ignored.
        if (instance != null) {
            if (intent.getAction() == "android.intent.action.DREAMING_STARTED") {
                instance.pauseForDream();
            } else if (intent.getAction() == "android.intent.action.DREAMING_STOPPED") {
                instance.resumeFromDream();
            }
        }
    }
}
