/*
 * Defers a score request for one leaderboard, with context, timescope and the player-score flag,
 * to the thread running the task.
 */
package com.hg.framework.manager;

final class RequestScoresTask implements Runnable {

    final SocialGamingBackend backend;
    final String leaderboardId;
    final int contextIndex;
    final int timescopeIndex;
    final boolean includePlayerScore;

    RequestScoresTask(SocialGamingBackend backend,
                        String leaderboardId, int contextIndex,
                        int timescopeIndex, boolean includePlayerScore) {
        this.backend = backend;
        this.leaderboardId = leaderboardId;
        this.contextIndex = contextIndex;
        this.timescopeIndex = timescopeIndex;
        this.includePlayerScore = includePlayerScore;
    }

    @Override
    public void run() {
        // Both indexes are enum ordinals turned back into constants here; contextIndex 0 gives the
        // first Context value, and an out-of-range index throws ArrayIndexOutOfBoundsException on
        // the running thread.
        backend.requestScores(leaderboardId,
                SocialGamingScore.Context.values()[contextIndex],
                SocialGamingScore.Timescope.values()[timescopeIndex],
                includePlayerScore);
    }

}
