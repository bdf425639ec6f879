package com.hg.framework;

import android.media.MediaPlayer;

/**
 * Tells the native game that a sound has played to its end.
 */
final class MediaPlayerListener implements MediaPlayer.OnCompletionListener {
    final long callbackId;

    MediaPlayerListener(long callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        fireOnCompletion(callbackId);
    }

    static native void fireOnCompletion(long callbackId);
}
