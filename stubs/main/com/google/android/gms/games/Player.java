/*
 * Stand-in for Google Play games services (not served): a player.
 */
package com.google.android.gms.games;

import android.net.Uri;

/**
 * Keeps a player's id, name and icon URI as built; in Google Play games services, Player is an
 * interface rather than a class.
 */
public class Player {
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;

    public Player(String playerId, String displayName, Uri iconImageUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
