/*
 * Stand-in for Google Play games services (not served): every score submitted to each leaderboard,
 * in memory; a load ranks each player's best within the time span.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps every submission per leaderboard; a load keeps each holder's highest score since a rolling
 * cutoff (a day or a week before now, else all time), sorts best first, then pages. Ten ranked,
 * player at index 7, maxResults 4: from = min(5, 6) = 5, entries 5 to 8; an absent player counts
 * as index 10, giving the last four.
 */
public class Leaderboards {

    public static class LoadScoresResult extends Result {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            super(GamesStatusCodes.STATUS_OK);
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final HashMap<String, ArrayList<LeaderboardScore>> submitted = new HashMap<String, ArrayList<LeaderboardScore>>();

    private ArrayList<LeaderboardScore> scores(String leaderboardId) {
        if (!submitted.containsKey(leaderboardId)) {
            submitted.put(leaderboardId, new ArrayList<LeaderboardScore>());
        }
        return submitted.get(leaderboardId);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        client.check(false);
        scores(leaderboardId).add(new LeaderboardScore(Games.Players.current, score, System.currentTimeMillis()));
    }

    /**
     * Each player's best score within the time span, best first; the social collection holds only
     * the signed-in player, who has no friends here. The page of at most maxResults is centred on
     * the signed-in player.
     */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int timeSpan, int collection, int maxResults) {
        client.check(false);
        String playerId = Games.Players.current.getPlayerId();
        long now = System.currentTimeMillis();
        long since = timeSpan == LeaderboardVariant.TIME_SPAN_DAILY ? now - DAY_MILLIS
                : timeSpan == LeaderboardVariant.TIME_SPAN_WEEKLY ? now - 7 * DAY_MILLIS : Long.MIN_VALUE;
        LinkedHashMap<String, LeaderboardScore> best = new LinkedHashMap<String, LeaderboardScore>();
        for (LeaderboardScore score : scores(leaderboardId)) {
            String holderId = score.getScoreHolder().getPlayerId();
            LeaderboardScore known = best.get(holderId);
            if (score.timestamp >= since && (collection == LeaderboardVariant.COLLECTION_PUBLIC || holderId.equals(playerId))
                    && (known == null || known.getRawScore() < score.getRawScore())) {
                best.put(holderId, score);
            }
        }
        ArrayList<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>(best.values());
        ranked.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        int rank = 0;
        while (rank < ranked.size() && !ranked.get(rank).getScoreHolder().getPlayerId().equals(playerId)) {
            rank++;
        }
        int from = Math.max(0, Math.min(rank - maxResults / 2, ranked.size() - maxResults));
        int to = Math.min(ranked.size(), from + maxResults);
        return new PendingResult<LoadScoresResult>(new LoadScoresResult(new LeaderboardScoreBuffer(ranked.subList(from, to))));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return getAllLeaderboardsIntent(client).putExtra("leaderboard", leaderboardId);
    }
}
