/*
 * Stand-in for Google Play games services (not served): the collections and time spans of a
 * leaderboard.
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int COLLECTION_PUBLIC = 0;
    int COLLECTION_SOCIAL = 1;
    int TIME_SPAN_DAILY = 0;
    int TIME_SPAN_WEEKLY = 1;
    int TIME_SPAN_ALL_TIME = 2;
}
