/*
 * Defers submitting a score to one leaderboard until a thread runs this task; the score is a long,
 * so values beyond int range pass through unchanged.
 */
package com.hg.framework.manager;

final class SendScoreTask implements Runnable {

    final SocialGamingBackend backend;
    final String leaderboardId;
    final long score;

    SendScoreTask(SocialGamingBackend backend,
                    String leaderboardId, long score) {
        this.backend = backend;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void run() {
        backend.sendScore(leaderboardId, score);
    }

}
