/*
 * Native game stand-in: receives MultiplayerManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.MultiplayerManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MultiplayerManager.class)
public class ShadowMultiplayerManager {
    @Implementation
    protected static void fireOnLogin(String moduleIdentifier, String playerId) {
        NativeGame.record("fireOnLogin", moduleIdentifier, playerId);
    }

    @Implementation
    protected static void fireOnLoginFailed(String moduleIdentifier) {
        NativeGame.record("fireOnLoginFailed", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnLogout(String moduleIdentifier) {
        NativeGame.record("fireOnLogout", moduleIdentifier);
    }

    @Implementation
    protected static void fireCreateNativeMatch(String moduleIdentifier, String matchId, int status, String[] participantIds,
            String pendingParticipantId, byte[] data) {
        NativeGame.record("fireCreateNativeMatch", moduleIdentifier, matchId, status, participantIds, pendingParticipantId, data);
    }

    @Implementation
    protected static void fireOnAvatarLoaded(String moduleIdentifier, String playerId, int width, int height, byte[] pngData) {
        NativeGame.record("fireOnAvatarLoaded", moduleIdentifier, playerId, width, height, pngData);
    }

    @Implementation
    protected static void fireOnStartTurnbasedGameSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnStartTurnbasedGameSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnStartTurnbasedGameFailure(String moduleIdentifier, boolean cancelled) {
        NativeGame.record("fireOnStartTurnbasedGameFailure", moduleIdentifier, cancelled);
    }

    @Implementation
    protected static void fireOnSendTurndataSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnSendTurndataSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnSendTurndataFailure(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnSendTurndataFailure", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnFinishMatchSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnFinishMatchSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnFinishMatchFailure(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnFinishMatchFailure", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnLeaveMatchSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnLeaveMatchSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnLeaveMatchFailure(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnLeaveMatchFailure", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnCancelMatchSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnCancelMatchSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnCancelMatchFailure(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnCancelMatchFailure", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnRequestRematchSuccess(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnRequestRematchSuccess", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnRequestRematchFailure(String moduleIdentifier, String opponentId) {
        NativeGame.record("fireOnRequestRematchFailure", moduleIdentifier, opponentId);
    }

    @Implementation
    protected static void fireOnRequestResumableMatchesSuccess(String moduleIdentifier, int resumableCount) {
        NativeGame.record("fireOnRequestResumableMatchesSuccess", moduleIdentifier, resumableCount);
    }

    @Implementation
    protected static void fireOnRequestResumableMatchesFailure(String moduleIdentifier) {
        NativeGame.record("fireOnRequestResumableMatchesFailure", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnMatchReceived(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnMatchReceived", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnMatchRemoved(String moduleIdentifier, String matchId) {
        NativeGame.record("fireOnMatchRemoved", moduleIdentifier, matchId);
    }

    @Implementation
    protected static void fireOnInvitationReceived(String moduleIdentifier, String inviterId) {
        NativeGame.record("fireOnInvitationReceived", moduleIdentifier, inviterId);
    }

    @Implementation
    protected static void fireOnInvitationRemoved(String moduleIdentifier, String invitationId) {
        NativeGame.record("fireOnInvitationRemoved", moduleIdentifier, invitationId);
    }
}
