package com.hg.framework.manager;

/**
 * One leaderboard entry as the game receives it.
 */
public class SocialGamingScore {

    /** Whose scores a leaderboard shows; the game passes the ordinal. */
    public enum Context {
        Global,
        Friends,
        UserOnly
    }

    /** The span of a leaderboard; the game passes the ordinal. */
    public enum Timescope {
        AllTime,
        Week,
        Day
    }

    public final String playerId;
    public final String playerName;
    public final long score;

    public SocialGamingScore(String playerId, String playerName, long score) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.score = score;
    }
}
