/*
 * Stand-in for Google Play games services (not served): the player signed in on the device.
 */
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    /** The signed-in player; tests may put another in its place. */
    public Player current = new Player("player-1", "Player One",
            Uri.parse("content://games.standin/players/player-1/icon"));

    public String getCurrentPlayerId(GoogleApiClient client) {
        return getCurrentPlayer(client).getPlayerId();
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        client.check(false);
        return current;
    }
}
