/*
 * Stand-in for Google Play games services (not served): the services the project calls, each keeping
 * its state in memory for the signed-in player. Calls need a connected client (GoogleApiClient).
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static Players Players;
    public static Achievements Achievements;
    public static Leaderboards Leaderboards;
    public static Requests Requests;
    public static Quests Quests;
    public static Events Events;
    public static Snapshots Snapshots;
    public static TurnBasedMultiplayer TurnBasedMultiplayer;

    static {
        reset();
    }

    private Games() {
    }

    /** Test hook: the services as new, with the default player signed in on the device and no client connected. */
    public static void reset() {
        Players = new Players();
        Achievements = new Achievements();
        Leaderboards = new Leaderboards();
        Requests = new Requests();
        Quests = new Quests();
        Events = new Events();
        Snapshots = new Snapshots();
        TurnBasedMultiplayer = new TurnBasedMultiplayer();
        GoogleApiClient.signInCancelled = false;
        GoogleApiClient.endSessions();
    }

    public static void setGravityForPopups(GoogleApiClient client, int gravity) {
        client.check(false);
        client.popupGravity = gravity;
    }
}
