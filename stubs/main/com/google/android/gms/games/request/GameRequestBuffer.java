/*
 * Stand-in for Google Play games services (not served): loaded requests.
 */
package com.google.android.gms.games.request;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class GameRequestBuffer extends AbstractDataBuffer<GameRequest> {
    public GameRequestBuffer(Collection<GameRequest> requests) {
        super(requests);
    }
}
