package com.hg.framework;

import android.content.Intent;

import com.google.games.GameHelper;

import java.util.ArrayList;

/**
 * Owns the GameHelper that every Play games module shares. Each module that adds itself hears every
 * sign-in event; the games screens started under the second result listener id report here when
 * they close.
 */
public class GameHelperManager implements GameHelper.GameHelperListener, IActivityResultListener {

    /** Set by modules that need the games API; never cleared. */
    public static boolean gamesApiRequested = false;

    /** Set by modules that need the cloud (saved games) API; never cleared. */
    public static boolean snapshotsApiRequested = false;

    private static GameHelperManager instance;

    private final ArrayList<GameHelper.GameHelperListener> listeners = new ArrayList<GameHelper.GameHelperListener>();
    private final GameHelper helper = new GameHelper(this);
    private final int gamesScreenRequestCode = PluginRegistry.registerActivityResultListener(this);

    public static GameHelperManager getInstance() {
        if (instance == null) {
            instance = new GameHelperManager();
        }
        return instance;
    }

    /**
     * Adds the listener once and returns the shared helper.
     */
    public GameHelper addSignInListener(GameHelper.GameHelperListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return helper;
    }

    public void removeSignInListener(GameHelper.GameHelperListener listener) {
        listeners.remove(listener);
    }

    /**
     * The request code for the games screens (achievements, leaderboards).
     */
    public int getGamesScreenRequestCode() {
        return gamesScreenRequestCode;
    }

    // Copies are iterated, so a listener may remove itself while it is called.
    private GameHelper.GameHelperListener[] listeners() {
        return listeners.toArray(new GameHelper.GameHelperListener[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(resultCode);
        onClosedUI();
    }

    @Override
    public void onSignInSucceeded(GameHelper gameHelper) {
        for (GameHelper.GameHelperListener listener : listeners()) {
            listener.onSignInSucceeded(gameHelper);
        }
    }

    @Override
    public void onSignInFailed() {
        for (GameHelper.GameHelperListener listener : listeners()) {
            listener.onSignInFailed();
        }
    }

    @Override
    public void onSignOut() {
        for (GameHelper.GameHelperListener listener : listeners()) {
            listener.onSignOut();
        }
    }

    @Override
    public void onClosedUI() {
        for (GameHelper.GameHelperListener listener : listeners()) {
            listener.onClosedUI();
        }
    }

    @Override
    public void onPlayServicesWillStop() {
        for (GameHelper.GameHelperListener listener : listeners()) {
            listener.onPlayServicesWillStop();
        }
    }
}
