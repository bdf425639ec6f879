/*
 * Static registry of MediaPlayer-backed sounds keyed by integer id. load opens an asset descriptor
 * and returns an id, and play builds a fresh MediaPlayer from that descriptor. pause, resume,
 * stop, setVolume and getDuration act on the current player, while release frees the player and
 * descriptor and drops the id. All state lives in static fields shared by every caller.
 */
package com.hg.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

public class AudioPlayerWithMediaPlayer {

    public static class PlayerData {
        long callbackId;
        AssetFileDescriptor descriptor;
        int id;
        MediaPlayer player;
    }

    /**
     * An entry exists from a successful load until release; a failed load never adds one.
     */
    private static HashMap<Integer, PlayerData> players = new HashMap<>();
    /**
     * Incremented before use, so the first id is 1 and ids are not reused, leaving -1 free to
     * signal a failed load.
     */
    private static int nextId = 0;

    public static float getDuration(int playerId) {
        try {
            PlayerData pd = players.get(playerId);
            if (pd != null && pd.player != null) {
                // MediaPlayer reports milliseconds, so 2500 becomes 2.5 seconds. A missing entry,
                // a sound not yet played or any exception gives 0.
                return pd.player.getDuration() / 1000.0f;
            }
        } catch (Exception e) {
        }
        return 0.0f;
    }

    public static int load(String filename) {
        PlayerData pd = new PlayerData();
        // The id is consumed even if opening fails, so a failed load leaves a gap in the sequence.
        nextId++;
        pd.id = nextId;
        pd.descriptor = null;
        try {
            pd.descriptor = FrameworkWrapper.getActivity().getAssets().openFd(filename);
        } catch (IOException e) {
            pd.descriptor = null;
        }
        if (pd.descriptor != null) {
            players.put(pd.id, pd);
            return pd.id;
        }
        return -1;
    }

    public static void pause(int playerId) {
        try {
            PlayerData pd = players.get(playerId);
            if (pd != null && pd.player != null) {
                pd.player.pause();
            }
        } catch (Exception e) {
        }
    }

    public static boolean play(long callbackId, int playerId, boolean loop, float leftVolume, float rightVolume) {
        PlayerData pd = players.get(playerId);
        if (pd == null) {
            return false;
        }
        // Before the first play, pause, resume, stop, setVolume and getDuration find no player and
        // do nothing. A replay releases the previous player first.
        if (pd.player != null) {
            pd.player.release();
        }
        pd.player = new MediaPlayer();
        pd.callbackId = callbackId;
        // A new completion listener carrying callbackId is built on each play call.
        MediaPlayerListener listener = new MediaPlayerListener(callbackId);
        pd.player.setOnCompletionListener(listener);
        pd.player.setLooping(loop);
        try {
            pd.player.setDataSource(pd.descriptor.getFileDescriptor(), pd.descriptor.getStartOffset(), pd.descriptor.getLength());
            // prepare is synchronous, so start can follow directly; a failure in any of these four
            // steps returns false.
            pd.player.prepare();
            pd.player.setVolume(leftVolume, rightVolume);
            pd.player.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void release(int playerId) {
        PlayerData pd = players.get(playerId);
        // The descriptor is closed and the entry removed whether or not the id was ever played.
        if (pd != null) {
            MediaPlayer mediaPlayer = pd.player;
            if (mediaPlayer != null) {
                // Listeners are detached before release, so no callback fires for a player being
                // freed.
                mediaPlayer.setOnCompletionListener(null);
                pd.player.setOnErrorListener(null);
                pd.player.release();
            }
            try {
                pd.descriptor.close();
            } catch (IOException e) {
                FrameworkWrapper.logError("AudioPlayerWithMediaPlayer: Error closing file descriptor");
            }
            players.remove(playerId);
        }
    }

    public static void resume(int playerId) {
        try {
            PlayerData pd = players.get(playerId);
            if (pd != null && pd.player != null) {
                pd.player.start();
            }
        } catch (Exception e) {
        }
    }

    public static void setVolume(int playerId, float leftVolume, float rightVolume) {
        // Unlike pause, resume, stop and getDuration, this call has no try/catch, so exceptions
        // from MediaPlayer reach the caller.
        PlayerData pd = players.get(playerId);
        if (pd != null) {
            MediaPlayer mediaPlayer = pd.player;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        }
    }

    public static void stop(int playerId) {
        try {
            PlayerData pd = players.get(playerId);
            if (pd != null && pd.player != null) {
                pd.player.stop();
            }
        } catch (Exception e) {
        }
    }
}
