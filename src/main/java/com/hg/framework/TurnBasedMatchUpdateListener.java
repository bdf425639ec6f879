/*
 * Forwards turn-based match updates pushed by Google Play to the backend and to
 * MultiplayerManager. A received non-null match is run through processMatch and then announced by
 * its id. Unlike the load and initiate callbacks, this listener does not store the match in
 * matchesById. A removal only forwards the match id and does not touch the backend. Each handler
 * first logs the event and thread when the backend's logging is enabled.
 */
package com.hg.framework;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.hg.framework.manager.MultiplayerManager;

/**
 * Listener for dealing with MatchUpdates like received matches or removed
 * matches.
 */
class TurnBasedMatchUpdateListener implements
        OnTurnBasedMatchUpdateReceivedListener {

    final MultiplayerBackendGooglePlay backend;

    TurnBasedMatchUpdateListener(MultiplayerBackendGooglePlay backend) {
        this.backend = backend;
    }

    @Override
    public void onTurnBasedMatchReceived(TurnBasedMatch match) {
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onTurnBasedMatchReceived()\n");
            builder.append("    Match: ");
            builder.append(match);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        // A null match is logged but produces no processing and no event.
        if (match != null) {
            // processMatch finishes before the event fires, so listeners are notified after the
            // backend has handled the match.
            this.backend.processMatch(match, false);
            MultiplayerManager.fireOnMatchReceived(this.backend.moduleIdentifier,
                        match.getMatchId());
        }
    }

    @Override
    public void onTurnBasedMatchRemoved(String matchId) {
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onTurnBasedMatchRemoved()\n");
            builder.append("    Match Identifier: ");
            builder.append(matchId);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        // No backend state is changed here; only the event is fired.
        MultiplayerManager.fireOnMatchRemoved(this.backend.moduleIdentifier, matchId);
    }
}
