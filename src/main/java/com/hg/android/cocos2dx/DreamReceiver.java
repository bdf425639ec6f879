/*
 * Broadcast receiver that turns DREAMING_STARTED and DREAMING_STOPPED into pauseForDream and
 * resumeFromDream on the current Application. Other actions, and broadcasts arriving while no
 * instance exists, are ignored.
 */
package com.hg.android.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DreamReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Application instance = Application.getInstance();
        if (instance != null) {
            if ("android.intent.action.DREAMING_STARTED".equals(intent.getAction())) {
                instance.pauseForDream();
            } else if ("android.intent.action.DREAMING_STOPPED".equals(intent.getAction())) {
                instance.resumeFromDream();
            }
        }
    }
}
