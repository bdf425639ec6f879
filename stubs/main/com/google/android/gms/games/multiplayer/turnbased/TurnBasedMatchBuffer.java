/*
 * Stand-in for Google Play games services (not served): loaded turn-based matches.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class TurnBasedMatchBuffer extends AbstractDataBuffer<TurnBasedMatch> {
    public TurnBasedMatchBuffer(Collection<TurnBasedMatch> matches) {
        super(matches);
    }
}
