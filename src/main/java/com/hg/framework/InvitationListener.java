/*
 * Relays Google Play invitation events to MultiplayerManager for the backend's module. A received
 * invitation is reported only when it has an inviter and the backend's resolveParticipant maps
 * that inviter to a non-null identifier. The event carries that resolved identifier, not the
 * invitation id. A removed invitation is always forwarded with its invitation id. Both handlers
 * first log the event and thread when the backend's logging is enabled.
 */
package com.hg.framework;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.hg.framework.manager.MultiplayerManager;

/**
 * Listener for receiving invitations from the Google Play Services API.
 */
class InvitationListener implements OnInvitationReceivedListener {

    final MultiplayerBackendGooglePlay backend;

    InvitationListener(MultiplayerBackendGooglePlay backend) {
        this.backend = backend;
    }

    @Override
    public void onInvitationReceived(Invitation invitation) {
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onInvitationReceived()\n");
            builder.append("    Invitation: ");
            builder.append(invitation);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        Participant inviter = invitation.getInviter();
        // Invitations without an inviter, or whose inviter resolves to null, are dropped without
        // any event or warning.
        if (inviter != null) {
            // null is passed as the second argument to resolveParticipant here.
            String identifier = this.backend.resolveParticipant(inviter, null);
            if (identifier != null) {
                MultiplayerManager.fireOnInvitationReceived(this.backend.moduleIdentifier, identifier);
            }
        }
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onInvitationRemoved()\n");
            builder.append("    Invitation Identifier: ");
            builder.append(invitationId);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        // Removal is passed through with no lookup. Its id is forwarded even when the matching
        // receive event was dropped above.
        MultiplayerManager.fireOnInvitationRemoved(this.backend.moduleIdentifier, invitationId);
    }
}
