/*
 * Stand-in for Google Play games services (not served): a loaded page of scores.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class LeaderboardScoreBuffer extends AbstractDataBuffer<LeaderboardScore> {
    public LeaderboardScoreBuffer(Collection<LeaderboardScore> scores) {
        super(scores);
    }
}
