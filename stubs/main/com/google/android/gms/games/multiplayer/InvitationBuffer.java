/*
 * Stand-in for Google Play games services (not served): loaded invitations.
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class InvitationBuffer extends AbstractDataBuffer<Invitation> {
    public InvitationBuffer(Collection<Invitation> invitations) {
        super(invitations);
    }
}
