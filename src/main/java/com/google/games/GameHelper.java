package com.google.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.request.GameRequest;
import com.hg.framework.FrameworkWrapper;
import com.hg.framework.GameHelperManager;
import com.hg.framework.IActivityLifecycleListener;
import com.hg.framework.PluginRegistry;

import java.util.ArrayList;

/**
 * Signs the player in to the games services for every module that shares it (through
 * GameHelperManager) and reports each outcome to its listener on the UI thread. On start it signs
 * in by itself unless the player signed out or sign-in failed too often in a row; on stop it lets
 * go of the client.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        IActivityLifecycleListener {

    /**
     * Hears of the helper's sign-in events.
     */
    public interface GameHelperListener {
        void onSignInSucceeded(GameHelper helper);

        void onSignInFailed();

        void onSignOut();

        void onClosedUI();

        void onPlayServicesWillStop();
    }

    /** Result code of a games screen on which the player signed out. */
    private static final int RESULT_RECONNECT_REQUIRED = 10001;

    private static final String PREFERENCES = "GameHelper";
    private static final String FAILED_SIGN_INS = "failedSignIns";
    private static final String SIGNED_OUT = "signedOut";

    /** Sign-ins that may fail in a row before the helper stops signing in by itself on start. */
    private static int maxAutoSignInAttempts = 3;

    private final GameHelperListener listener;
    private GoogleApiClient client;
    /** Whether a sign-in is under way: no second one starts until its result comes. */
    private boolean connecting;
    private ArrayList<GameRequest> requests;
    private Quest quest;

    public GameHelper(GameHelperListener listener) {
        this.listener = listener;
        PluginRegistry.registerActivityLifecycleListener(this);
    }

    /**
     * Sets how many sign-ins may fail in a row before the helper stops signing in on start.
     */
    public static void setMaxAutoSignInAttempts(int maxAttempts) {
        maxAutoSignInAttempts = maxAttempts;
    }

    /**
     * Signs in at the player's request; when already signed in, reports that at once.
     */
    public void beginUserInitiatedSignIn() {
        if (isSignedIn()) {
            notifyResult(true);
        } else {
            preferences().edit().putBoolean(SIGNED_OUT, false).apply();
            connect();
        }
    }

    /**
     * Drops the requests and quest that came with the sign-in, once the listeners had them.
     */
    public void clearRequestsAndQuest() {
        requests = null;
        quest = null;
    }

    /**
     * Takes the result code of a games screen: the player signed out there when it asks to
     * reconnect.
     */
    public void onActivityResult(int resultCode) {
        if (resultCode == RESULT_RECONNECT_REQUIRED && isSignedIn()) {
            signOut();
            listener.onSignOut();
        }
    }

    /**
     * The games client; null before the first sign-in.
     */
    public GoogleApiClient getApiClient() {
        return client;
    }

    /**
     * The quest that the game was started for, from the sign-in's hint.
     */
    public Quest getQuest() {
        return quest;
    }

    /**
     * The requests that the game was started for, from the sign-in's hint.
     */
    public ArrayList<GameRequest> getRequests() {
        return requests;
    }

    /**
     * Whether the player is signed in.
     */
    public boolean isSignedIn() {
        return client != null && client.isConnected();
    }

    /**
     * Signs out at the player's request; no sign-in on start until the player signs in again.
     */
    public void signOut() {
        if (client != null) {
            client.disconnect();
        }
        preferences().edit().putBoolean(SIGNED_OUT, true).apply();
    }

    void notifyResult(boolean signedIn) {
        if (signedIn) {
            listener.onSignInSucceeded(this);
        } else {
            listener.onSignInFailed();
        }
    }

    /**
     * A new client with the APIs the modules asked for: the games API unless only the cloud one was.
     * While a sign-in is under way, its result answers this one too.
     */
    private void connect() {
        if (connecting) {
            return;
        }
        connecting = true;
        boolean snapshots = GameHelperManager.snapshotsApiRequested;
        client = new GoogleApiClient(this, this, GameHelperManager.gamesApiRequested || !snapshots, snapshots);
        client.connect();
    }

    private SharedPreferences preferences() {
        return FrameworkWrapper.getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        connecting = false;
        if (connectionHint != null) {
            requests = Games.Requests.getGameRequestsFromBundle(connectionHint);
            quest = (Quest) connectionHint.getParcelable("quest");
        }
        preferences().edit().putInt(FAILED_SIGN_INS, 0).apply();
        notifyResult(true);
    }

    @Override
    public void onConnectionFailed() {
        connecting = false;
        SharedPreferences preferences = preferences();
        preferences.edit().putInt(FAILED_SIGN_INS, preferences.getInt(FAILED_SIGN_INS, 0) + 1).apply();
        notifyResult(false);
    }

    @Override
    public void onStart() {
        if (isSignedIn()) {
            return;
        }
        SharedPreferences preferences = preferences();
        if (!preferences.getBoolean(SIGNED_OUT, false)
                && preferences.getInt(FAILED_SIGN_INS, 0) < maxAutoSignInAttempts) {
            connect();
        } else {
            new Handler(Looper.getMainLooper()).post(new GameHelperRunnable(this));
        }
    }

    @Override
    public void onStop() {
        if (isSignedIn()) {
            listener.onPlayServicesWillStop();
            client.disconnect();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
