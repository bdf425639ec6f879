/*
 * Stand-in for Google Play games services (not served): events, which count toward the milestones
 * of accepted quests.
 */
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Events {
    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        client.check(false);
        Games.Quests.progress(eventId, incrementAmount);
    }
}
