/*
 * Defers showing one leaderboard to the thread running the task, with context and timescope passed
 * as ordinals.
 */
package com.hg.framework.manager;

final class ShowLeaderboardTask implements Runnable {

    final SocialGamingBackend backend;
    final String leaderboardId;
    final int contextIndex;
    final int timescopeIndex;

    ShowLeaderboardTask(SocialGamingBackend backend,
                          String leaderboardId, int contextIndex,
                          int timescopeIndex) {
        this.backend = backend;
        this.leaderboardId = leaderboardId;
        this.contextIndex = contextIndex;
        this.timescopeIndex = timescopeIndex;
    }

    @Override
    public void run() {
        // Each index picks a constant by position in values(); an index outside that range throws
        // ArrayIndexOutOfBoundsException when run, not at construction.
        backend.showLeaderboard(leaderboardId,
                SocialGamingScore.Context.values()[contextIndex],
                SocialGamingScore.Timescope.values()[timescopeIndex]);
    }

}
