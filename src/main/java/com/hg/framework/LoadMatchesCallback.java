/*
 * Processes the result of loading the player's turn-based matches. On a failed status, it reports
 * a resumable-matches failure and removes itself from the backend's pendingLoadCallbacks. On
 * success, it counts invitations, stores and processes each match whose turn it is, releases the
 * buffer, and asks the backend to deliver a pending match. It then reports success with the sum of
 * the invitation and my-turn counts. Only the invitations and my-turn matches are read from the
 * response.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.hg.framework.manager.MultiplayerManager;


/**
 * Callback for loading matches of the user.
 */
class LoadMatchesCallback implements
        ResultCallback<TurnBasedMultiplayer.LoadMatchesResult> {

    final MultiplayerBackendGooglePlay backend;

    LoadMatchesCallback(MultiplayerBackendGooglePlay backend) {
        this.backend = backend;
    }

    @Override
    public void onResult(TurnBasedMultiplayer.LoadMatchesResult result) {
        int statusCode = result.getStatus().getStatusCode();
        LoadMatchesResponse response = result.getMatches();
        if (this.backend.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("MultiplayerBackendGooglePlay(");
            builder.append(this.backend.moduleIdentifier);
            builder.append("): onTurnBasedMatchesLoaded()\n");
            builder.append("    Status Code: ");
            builder.append(statusCode);
            builder.append("\n    Response: ");
            builder.append(response);
            builder.append("\n    Thread: ");
            builder.append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }

        // Only STATUS_OK counts as success; the response object is not touched on failure.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            MultiplayerManager.fireOnRequestResumableMatchesFailure(this.backend.moduleIdentifier);
            this.backend.pendingLoadCallbacks.remove(this);
        } else {
            InvitationBuffer invitations = response.getInvitations();
            // Invitations are only counted. Their buffer is released right away, and no invitation
            // data is kept.
            int invitationCount = invitations.getCount();
            invitations.release();
            TurnBasedMatchBuffer myTurnMatches = response.getMyTurnMatches();
            // For example, 2 invitations and 3 my-turn matches report 5 resumable matches. The
            // invitation count is taken before its buffer is released.
            int resumableCount = invitationCount + myTurnMatches.getCount();
            int myTurnCount = myTurnMatches.getCount();
            int index = 0;

            while (true) {
                // The buffer is released only after every my-turn match has been stored and
                // processed. deliverPendingMatch runs before the success event.
                if (index >= myTurnCount) {
                    myTurnMatches.release();
                    this.backend.deliverPendingMatch();
                    MultiplayerManager.fireOnRequestResumableMatchesSuccess(this.backend.moduleIdentifier,
                                resumableCount);
                    break;
                } else {
                    TurnBasedMatch match = myTurnMatches.get(index);
                    // Null entries are skipped but still advance the index, and they are still
                    // included in myTurnCount and resumableCount.
                    if (match != null) {
                        if (this.backend.loggingEnabled) {
                            StringBuilder matchBuilder = new StringBuilder();
                            matchBuilder.append("MultiplayerBackendGooglePlay(");
                            matchBuilder.append(this.backend.moduleIdentifier);
                            matchBuilder.append("): Received Match(#");
                            // The number logged is the buffer position, so skipped null entries
                            // leave gaps in it.
                            matchBuilder.append(index);
                            matchBuilder.append("\n");
                            matchBuilder.append("    Match Identifier: ");
                            matchBuilder.append(match.getMatchId());
                            for (Participant participant : match.getParticipants()) {
                                matchBuilder.append("\n   Participant Identifier: ");
                                matchBuilder.append(participant.getParticipantId());
                                matchBuilder.append("\n   Participant Status: ");
                                matchBuilder.append(participant.getStatus());
                            }

                            FrameworkWrapper.logDebug(matchBuilder.toString());
                        }

                        // Each match is stored by id before processMatch runs, the same order
                        // InitiateMatchCallback uses.
                        this.backend.matchesById.put(match.getMatchId(), match);
                        this.backend.processMatch(match, false);
                    }

                    ++index;
                }
            }
        }
    }
}
