/*
 * Routes the game's turn-based multiplayer calls to backends by module identifier, and declares
 * the native callbacks that carry results back into the game. createMultiplayerModule registers a
 * backend class name and properties under an identifier in the shared ModuleMap. Every other call
 * passes the same identifier and a factory from backend to task. Calls without arguments use a
 * task constructor reference, and calls with arguments use a lambda that captures them. The
 * identifier is the only link between a create call and the calls after it, so the game must use
 * the same string throughout.
 */
package com.hg.framework.manager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's turn-based multiplayer modules: each call posts its task for the module's backend on
 * the UI thread.
 */
public final class MultiplayerManager {

    /**
     * One static map shared by every method here; its type parameter and the class literal both
     * tie it to MultiplayerBackend.
     */
    private static final ModuleMap<MultiplayerBackend> modules = new ModuleMap<MultiplayerBackend>("MultiplayerManager", MultiplayerBackend.class);

    /**
     * Private and empty, so the class is used only through its static members.
     */
    private MultiplayerManager() {
    }

    /**
     * The identifier given here is the key that every later init, login or turn call must repeat
     * to reach this backend.
     */
    public static void createMultiplayerModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        // MultiplayerInitTask::new fits post's factory because that constructor takes only the
        // backend; the argument-free calls below use the same pattern.
        modules.post(moduleIdentifier, MultiplayerInitTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // Disposal is the only call here that goes through modules.dispose instead of post.
        modules.dispose(moduleIdentifier, MultiplayerDisposeTask::new);
    }

    public static void login(String moduleIdentifier) {
        modules.post(moduleIdentifier, MultiplayerLoginTask::new);
    }

    public static void logout(String moduleIdentifier) {
        modules.post(moduleIdentifier, MultiplayerLogoutTask::new);
    }

    public static void startTurnBasedGame(String moduleIdentifier, boolean autoMatch, int minPlayers, int maxPlayers, long variant, int timeout) {
        // The lambda captures all five game arguments, and the map supplies only the backend when
        // it builds the task.
        modules.post(moduleIdentifier, backend -> new MultiplayerStartTurnTask(backend, autoMatch, minPlayers, maxPlayers, variant, timeout));
    }

    public static void sendTurnData(String moduleIdentifier, String matchId, String participantId, byte[] data) {
        // This method passes the caller's data array on as it is, with no copy of its own.
        modules.post(moduleIdentifier, backend -> new MultiplayerSendTurnDataTask(backend, matchId, participantId, data));
    }

    public static void finishTurnBasedGame(String moduleIdentifier, String matchId, byte[] data, ArrayList<String> participantIds) {
        // participantIds is the game's own ArrayList, passed on as it is by this method.
        modules.post(moduleIdentifier, backend -> new MultiplayerFinishTurnTask(backend, matchId, data, participantIds));
    }

    public static void leaveTurnBasedGame(String moduleIdentifier, String matchId) {
        modules.post(moduleIdentifier, backend -> new MultiplayerLeaveTurnTask(backend, matchId));
    }

    public static void cancelTurnBasedGame(String moduleIdentifier, String matchId) {
        modules.post(moduleIdentifier, backend -> new MultiplayerCancelTurnTask(backend, matchId));
    }

    public static void requestRematch(String moduleIdentifier, String matchId) {
        modules.post(moduleIdentifier, backend -> new MultiplayerRematchTask(backend, matchId));
    }

    public static void checkGames(String moduleIdentifier) {
        modules.post(moduleIdentifier, MultiplayerCheckGamesTask::new);
    }

    public static void requestResumableMatches(String moduleIdentifier) {
        modules.post(moduleIdentifier, MultiplayerRequestResumableMatchesTask::new);
    }

    public static void requestAvatar(String moduleIdentifier, String playerId, String size, boolean forceRefresh) {
        modules.post(moduleIdentifier, backend -> new MultiplayerRequestAvatarTask(backend, playerId, size, forceRefresh));
    }

    // Calls into the game.
    public static native void fireOnLogin(String moduleIdentifier, String playerId);

    /**
     * Carries only the module identifier, with no reason for the failure.
     */
    public static native void fireOnLoginFailed(String moduleIdentifier);

    public static native void fireOnLogout(String moduleIdentifier);

    /** A match as the player sees it: its participants (player ids where known), whose turn it is, the last turn's data. */
    public static native void fireCreateNativeMatch(String moduleIdentifier, String matchId, int status, String[] participantIds,
            String pendingParticipantId, byte[] data);

    /** A PNG of the player's avatar; width and height -1 and no data when it could not be loaded. */
    public static native void fireOnAvatarLoaded(String moduleIdentifier, String playerId, int width, int height, byte[] pngData);

    public static native void fireOnStartTurnbasedGameSuccess(String moduleIdentifier, String matchId);

    /**
     * Unlike the other failure callbacks, this one has no match id, only a cancelled flag.
     */
    public static native void fireOnStartTurnbasedGameFailure(String moduleIdentifier, boolean cancelled);

    public static native void fireOnSendTurndataSuccess(String moduleIdentifier, String matchId);

    public static native void fireOnSendTurndataFailure(String moduleIdentifier, String matchId);

    public static native void fireOnFinishMatchSuccess(String moduleIdentifier, String matchId);

    public static native void fireOnFinishMatchFailure(String moduleIdentifier, String matchId);

    public static native void fireOnLeaveMatchSuccess(String moduleIdentifier, String matchId);

    public static native void fireOnLeaveMatchFailure(String moduleIdentifier, String matchId);

    public static native void fireOnCancelMatchSuccess(String moduleIdentifier, String matchId);

    public static native void fireOnCancelMatchFailure(String moduleIdentifier, String matchId);

    public static native void fireOnRequestRematchSuccess(String moduleIdentifier, String matchId);

    /**
     * The failure passes an opponent id, while fireOnRequestRematchSuccess passes a match id, so
     * the game must not treat both strings the same way.
     */
    public static native void fireOnRequestRematchFailure(String moduleIdentifier, String opponentId);

    /**
     * The result is reported as a count only; no match ids are passed with it.
     */
    public static native void fireOnRequestResumableMatchesSuccess(String moduleIdentifier, int resumableCount);

    public static native void fireOnRequestResumableMatchesFailure(String moduleIdentifier);

    public static native void fireOnMatchReceived(String moduleIdentifier, String matchId);

    public static native void fireOnMatchRemoved(String moduleIdentifier, String matchId);

    /**
     * An invitation arrives with the inviter's id but is removed by an invitation id, so the two
     * strings name different things.
     */
    public static native void fireOnInvitationReceived(String moduleIdentifier, String inviterId);

    public static native void fireOnInvitationRemoved(String moduleIdentifier, String invitationId);
}
