/*
 * Stand-in for Google Play services (not served): the games client. connect() signs in the player of
 * Games.Players on the main looper, unless a test has the player cancel the sign-in or the services
 * restart first.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed();
    }

    /** Test hook: while set, the player cancels every sign-in. */
    public static boolean signInCancelled = false;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final boolean gamesApi, snapshotsApi;
    private boolean connected;
    /** The services' session the client connected in; Games.reset starts a new one. */
    private static int session;
    private int connectedSession;
    /** Clients whose sign-in is under way. */
    private static final ArrayList<GoogleApiClient> signingIn = new ArrayList<GoogleApiClient>();

    /** The gravity of the services' pop-ups, set through Games.setGravityForPopups. */
    public int popupGravity;

    public GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener,
            boolean gamesApi, boolean snapshotsApi) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
        this.gamesApi = gamesApi;
        this.snapshotsApi = snapshotsApi;
    }

    public void connect() {
        signingIn.add(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!signingIn.remove(this)) {
                return;
            }
            if (signInCancelled) {
                failedListener.onConnectionFailed();
            } else {
                connected = true;
                connectedSession = session;
                callbacks.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean isConnected() {
        return connected && connectedSession == session;
    }

    /**
     * Test hook: the services restart, so every client connected so far is signed out and each
     * sign-in under way fails.
     */
    public static void endSessions() {
        session++;
        for (GoogleApiClient client : new ArrayList<GoogleApiClient>(signingIn)) {
            signingIn.remove(client);
            new Handler(Looper.getMainLooper()).post(client.failedListener::onConnectionFailed);
        }
    }

    /** Throws, as the client does, for a call made while not connected or to an API not added. */
    public void check(boolean snapshots) {
        if (!isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (snapshots ? !snapshotsApi : !gamesApi) {
            throw new IllegalStateException("The API was not added to the GoogleApiClient.");
        }
    }
}
