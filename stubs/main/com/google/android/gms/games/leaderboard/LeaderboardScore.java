/*
 * Stand-in for Google Play games services (not served): a submitted score.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

/**
 * A score Leaderboards filters by its package-visible submission timestamp.
 */
public class LeaderboardScore {
    private final Player scoreHolder;
    private final long rawScore;
    final long timestamp;

    LeaderboardScore(Player scoreHolder, long rawScore, long timestamp) {
        this.scoreHolder = scoreHolder;
        this.rawScore = rawScore;
        this.timestamp = timestamp;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }

    public Uri getScoreHolderIconImageUri() {
        return scoreHolder.getIconImageUri();
    }

    public long getRawScore() {
        return rawScore;
    }
}
