/*
 * Stand-in for Google Play games services (not served): an invitation to a match.
 */
package com.google.android.gms.games.multiplayer;

public class Invitation {
    private final Participant inviter;

    public Invitation(Participant inviter) {
        this.inviter = inviter;
    }

    public Participant getInviter() {
        return inviter;
    }
}
