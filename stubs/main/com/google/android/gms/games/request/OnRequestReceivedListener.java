/*
 * Stand-in for Google Play games services (not served): hears of requests that reach the player.
 */
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {
    void onRequestReceived(GameRequest request);

    void onRequestRemoved(String requestId);
}
