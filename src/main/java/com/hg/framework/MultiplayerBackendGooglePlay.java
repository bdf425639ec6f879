/*
 * Connects the game's turn-based match calls to the Play Games client held by the shared
 * GameHelper, and reports each outcome through MultiplayerManager. init() must run first: it takes
 * two activity request codes and the helper. Until then, or after dispose(), gameHelper is null,
 * so isAuthorized is false and the match calls report failure (checkGames does nothing). A
 * successful sign-in registers the invitation and match-update listeners and starts the local
 * player's avatar load. Matches come back through result callbacks into processMatch, which stores
 * them in matchesById and turns participant ids into player ids; sendTurnData turns them back
 * through participantOf.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.games.GameHelper;
import com.hg.framework.manager.MultiplayerBackend;
import com.hg.framework.manager.MultiplayerManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Backend for turn-based matches of Google Play Games. It signs in through the GameHelper it shares
 * with the other Play games modules; every match call needs a signed-in player and otherwise fails to
 * the game at once. The game knows participants by their player ids.
 */
public class MultiplayerBackendGooglePlay implements MultiplayerBackend, GameHelper.GameHelperListener, IActivityResultListener {

    final String moduleIdentifier;
    final boolean loggingEnabled;

    /**
     * Every match handed to the game, by id; sendTurnData looks up participants here.
     */
    final HashMap<String, TurnBasedMatch> matchesById = new HashMap<String, TurnBasedMatch>();

    /**
     * Holds a strong reference to each match load's callback.
     */
    final ArrayList<LoadMatchesCallback> pendingLoadCallbacks = new ArrayList<LoadMatchesCallback>();

    /**
     * Holds a strong reference to each image callback until its onImageLoaded removes it.
     */
    final ArrayList<ImageLoadCallback> pendingImageRequests = new ArrayList<ImageLoadCallback>();

    /**
     * The icon address of each player met, and each avatar loaded, by player id.
     */
    private final HashMap<String, String> avatarUrls = new HashMap<String, String>();
    private final HashMap<String, Bitmap> avatars = new HashMap<String, Bitmap>();

    /**
     * Both listeners are registered with the client on every successful sign-in and unregistered
     * in onPlayServicesWillStop, which dispose and logout call.
     */
    private final InvitationListener invitationListener = new InvitationListener(this);
    private final TurnBasedMatchUpdateListener matchUpdateListener = new TurnBasedMatchUpdateListener(this);

    /**
     * Request codes of the opponents screen and the matches screen; 0 until init().
     */
    private int opponentsActivityCode, inboxActivityCode;

    /**
     * The helper shared through GameHelperManager; null before init and after dispose, which
     * isAuthorized tests before anything else touches it.
     */
    private GameHelper gameHelper;
    /**
     * Set at each sign-in; requestRematch skips the participant with this id when it picks the
     * opponent.
     */
    private String playerId;

    /**
     * The match picked in the matches screen, handed to the game once the load after it has stored it.
     */
    private String pendingMatchId;

    public MultiplayerBackendGooglePlay(String moduleIdentifier, HashMap<String, String> properties) {
        this.moduleIdentifier = moduleIdentifier;
        // Debug logging is off unless the property googleplay.debug.logs turns it on.
        this.loggingEnabled = FrameworkWrapper.getBooleanProperty("googleplay.debug.logs", properties, false);
        // Matches need the games API, whatever the other modules ask for.
        GameHelperManager.gamesApiRequested = true;
    }

    private void log(String method, String details) {
        // The whole message, including its isAuthorized check, is built only when logging is
        // enabled.
        if (loggingEnabled) {
            FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + moduleIdentifier + "): " + method + "()\n"
                    + details + "    Authorized: " + isAuthorized() + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
    }

    private boolean isAuthorized() {
        // The checks run in this order so a null helper or client short-circuits before isSignedIn
        // is asked.
        return gameHelper != null && gameHelper.getApiClient() != null && gameHelper.isSignedIn();
    }

    private GoogleApiClient client() {
        // No null check here: every caller has passed isAuthorized first.
        return gameHelper.getApiClient();
    }

    @Override
    public void init() {
        // Two codes for the same listener let onActivityResult tell the opponents screen from the
        // matches screen.
        opponentsActivityCode = PluginRegistry.registerActivityResultListener(this);
        inboxActivityCode = PluginRegistry.registerActivityResultListener(this);
        // Returns the shared helper and adds this backend to its sign-in listeners, so the sign-in
        // callbacks below start arriving.
        gameHelper = GameHelperManager.getInstance().addSignInListener(this);
        log("init", "");
    }

    @Override
    public void dispose() {
        log("dispose", "");
        // The listeners are unregistered while the helper is still set; once gameHelper is null,
        // isAuthorized is false and the client can no longer be reached.
        onPlayServicesWillStop();
        PluginRegistry.unregisterActivityResultListener(opponentsActivityCode);
        PluginRegistry.unregisterActivityResultListener(inboxActivityCode);
        GameHelperManager.getInstance().removeSignInListener(this);
        gameHelper = null;
    }

    @Override
    public void login() {
        log("login", "");
        if (gameHelper != null) {
            // The outcome arrives later through onSignInSucceeded or onSignInFailed.
            gameHelper.beginUserInitiatedSignIn();
        } else {
            // Before init or after dispose there is no helper, so login fails at once.
            MultiplayerManager.fireOnLoginFailed(moduleIdentifier);
        }
    }

    @Override
    public void logout() {
        log("logout", "");
        if (isAuthorized()) {
            // Listeners go first, because after signOut isAuthorized is false and they could no
            // longer be unregistered.
            onPlayServicesWillStop();
            gameHelper.signOut();
        }
        // The game is told of the logout even when no one was signed in.
        MultiplayerManager.fireOnLogout(moduleIdentifier);
    }

    @Override
    public void onSignInSucceeded(GameHelper helper) {
        // Uses the helper passed in rather than the field, so the client is the one that raised
        // the event.
        Player player = Games.Players.getCurrentPlayer(helper.getApiClient());
        playerId = player.getPlayerId();
        log("onSignInSucceeded", "    PlayerID: " + playerId + "\n");
        // Starts loading the local player's own avatar ahead of any request.
        rememberPlayer(player);
        Games.TurnBasedMultiplayer.registerInvitationListener(helper.getApiClient(), invitationListener);
        Games.TurnBasedMultiplayer.registerMatchUpdateListener(helper.getApiClient(), matchUpdateListener);
        // Reported last, once playerId is set and both listeners are registered.
        MultiplayerManager.fireOnLogin(moduleIdentifier, playerId);
    }

    @Override
    public void onSignInFailed() {
        log("onSignInFailed", "");
        MultiplayerManager.fireOnLoginFailed(moduleIdentifier);
    }

    @Override
    public void onSignOut() {
        log("onSignOut", "");
        MultiplayerManager.fireOnLogout(moduleIdentifier);
    }

    @Override
    public void onClosedUI() {
    }

    @Override
    public void onPlayServicesWillStop() {
        // Unregistering needs a signed-in client; otherwise nothing is done.
        if (isAuthorized()) {
            Games.TurnBasedMultiplayer.unregisterInvitationListener(client());
            Games.TurnBasedMultiplayer.unregisterMatchUpdateListener(client());
        }
    }

    @Override
    public void startTurnBasedGame(boolean autoMatch, int minPlayers, int maxPlayers, long variant, int timeout) {
        log("startTurnBasedGame", "    AutoMatch: " + autoMatch + "\n    Players: " + minPlayers + "-" + maxPlayers
                + "\n    Variant: " + variant + "\n    Timeout: " + timeout + "\n");
        if (!isAuthorized()) {
            // This failure passes false, while a failed opponents screen in onActivityResult
            // passes true.
            MultiplayerManager.fireOnStartTurnbasedGameFailure(moduleIdentifier, false);
        } else if (autoMatch) {
            // No one invited: the match waits for automatch players.
            createMatch(new ArrayList<String>());
        } else {
            // The last argument lets the screen offer automatch slots; the chosen players come
            // back in onActivityResult under opponentsActivityCode.
            Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(client(), minPlayers, maxPlayers, true);
            FrameworkWrapper.getActivity().startActivityForResult(intent, opponentsActivityCode);
        }
    }

    private void createMatch(ArrayList<String> invitedPlayerIds) {
        // The outcome of the creation is handled by InitiateMatchCallback, which is given this
        // backend.
        Games.TurnBasedMultiplayer.createMatch(client(), invitedPlayerIds).setResultCallback(new InitiateMatchCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts only with RESULT_OK, an Intent and a signed-in player, whichever screen
        // it came from.
        boolean ok = resultCode == Activity.RESULT_OK && data != null && isAuthorized();
        if (requestCode == opponentsActivityCode) {
            if (ok) {
                ArrayList<String> players = data.getStringArrayListExtra("players");
                // Without the players extra, an empty list creates a match that waits for
                // automatch players, as in startTurnBasedGame.
                createMatch(players != null ? players : new ArrayList<String>());
            } else {
                MultiplayerManager.fireOnStartTurnbasedGameFailure(moduleIdentifier, true);
            }
        } else if (requestCode == inboxActivityCode && ok) {
            pendingMatchId = data.getStringExtra("match");
            // The picked id is held while the invited and my-turn matches load;
            // deliverPendingMatch hands it on once that load has stored it.
            requestResumableMatches();
        }
        if (gameHelper != null) {
            // The helper receives the result code of both screens, whether the result was accepted
            // or not.
            gameHelper.onActivityResult(resultCode);
        }
    }

    @Override
    public void sendTurnData(String matchId, String participantId, byte[] data) {
        log("sendTurnData", "    Match: " + matchId + "\n    Next: " + participantId + "\n");
        if (isAuthorized()) {
            // The game names the next player by player id; participantOf turns that into the
            // match's participant id that takeTurn needs.
            Games.TurnBasedMultiplayer.takeTurn(client(), matchId, data, participantOf(matchId, participantId))
                    .setResultCallback(new UpdateMatchCallback(this, matchId));
        } else {
            MultiplayerManager.fireOnSendTurndataFailure(moduleIdentifier, matchId);
        }
    }

    /**
     * The match's participant id of the one the game names; the name itself when the match doesn't know it.
     */
    private String participantOf(String matchId, String identifier) {
        // Example: a stored match with participants p_1 (player A) and p_2 (no player yet).
        // Identifier A gives p_1, and p_2 matches its own fallback and gives p_2. An unknown
        // match, a null identifier or an unmatched name is returned unchanged.
        TurnBasedMatch match = matchesById.get(matchId);
        if (match != null && identifier != null) {
            for (Participant participant : match.getParticipants()) {
                if (identifier.equals(resolveParticipant(participant, participant.getParticipantId()))) {
                    return participant.getParticipantId();
                }
            }
        }
        return identifier;
    }

    @Override
    public void finishTurnBasedGame(String matchId, byte[] data, ArrayList<String> participantIds) {
        log("finishTurnBasedGame", "    Match: " + matchId + "\n    Participants: " + participantIds + "\n");
        // Looked up before the sign-in check so the cancel branch can read the stored status.
        TurnBasedMatch match = matchesById.get(matchId);
        if (!isAuthorized()) {
            MultiplayerManager.fireOnFinishMatchFailure(moduleIdentifier, matchId);
        } else if (match != null && match.getStatus() == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING) {
            // No opponent has joined yet, so there is nothing to finish: the match is cancelled.
            Games.TurnBasedMultiplayer.cancelMatch(client(), matchId)
                    .setResultCallback(new MultiplayerCancelMatchUpdateCallback(this, matchId));
        } else {
            // participantIds is only logged; finishMatch gets just the match id and data.
            Games.TurnBasedMultiplayer.finishMatch(client(), matchId, data)
                    .setResultCallback(new MultiplayerUpdateMatchCallback(this, matchId));
        }
    }

    @Override
    public void leaveTurnBasedGame(String matchId) {
        log("leaveTurnBasedGame", "    Match: " + matchId + "\n");
        if (isAuthorized()) {
            Games.TurnBasedMultiplayer.leaveMatch(client(), matchId)
                    .setResultCallback(new MultiplayerLeaveMatchCallback(this, matchId));
        } else {
            MultiplayerManager.fireOnLeaveMatchFailure(moduleIdentifier, matchId);
        }
    }

    @Override
    public void cancelTurnBasedGame(String matchId) {
        log("cancelTurnBasedGame", "    Match: " + matchId + "\n");
        if (isAuthorized()) {
            Games.TurnBasedMultiplayer.cancelMatch(client(), matchId)
                    .setResultCallback(new MultiplayerCancelMatchCallback(this, matchId));
        } else {
            MultiplayerManager.fireOnCancelMatchFailure(moduleIdentifier, matchId);
        }
    }

    @Override
    public void requestRematch(String matchId) {
        log("requestRematch", "    Match: " + matchId + "\n");
        // The first other participant is the opponent a failure names.
        String opponentId = null;
        TurnBasedMatch match = matchesById.get(matchId);
        // Stops at the first participant that isn't the local player, since the local player's
        // entry resets opponentId to null. Example: participants [A (local), B, C] give B; with A
        // alone, or the match not stored, opponentId stays null.
        for (int i = 0; match != null && i < match.getParticipants().size() && opponentId == null; i++) {
            Participant participant = match.getParticipants().get(i);
            String identifier = resolveParticipant(participant, participant.getParticipantId());
            opponentId = identifier.equals(playerId) ? null : identifier;
        }
        if (isAuthorized()) {
            Games.TurnBasedMultiplayer.rematch(client(), matchId).setResultCallback(new RematchMatchCallback(this, opponentId));
        } else {
            // The failure still names the opponent found above, null when the match is unknown.
            MultiplayerManager.fireOnRequestRematchFailure(moduleIdentifier, opponentId);
        }
    }

    /**
     * Opens the matches screen; the match picked there reaches the game as a received match.
     */
    @Override
    public void checkGames() {
        log("checkGames", "");
        if (isAuthorized()) {
            // The pick arrives in onActivityResult under inboxActivityCode; without a signed-in
            // player nothing happens and nothing is reported.
            FrameworkWrapper.getActivity().startActivityForResult(Games.TurnBasedMultiplayer.getInboxIntent(client()),
                    inboxActivityCode);
        }
    }

    @Override
    public void requestResumableMatches() {
        log("requestResumableMatches", "");
        if (isAuthorized()) {
            LoadMatchesCallback callback = new LoadMatchesCallback(this);
            pendingLoadCallbacks.add(callback);
            // Only matches waiting on this player, invited or at their turn, are loaded.
            int[] turnStatuses = {TurnBasedMatch.MATCH_TURN_STATUS_INVITED, TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN};
            Games.TurnBasedMultiplayer.loadMatchesByStatus(client(), turnStatuses).setResultCallback(callback);
        } else {
            MultiplayerManager.fireOnRequestResumableMatchesFailure(moduleIdentifier);
        }
    }

    /**
     * Hands the game the match picked in the matches screen, once it is stored; null when there is none.
     */
    TurnBasedMatch deliverPendingMatch() {
        TurnBasedMatch match = pendingMatchId != null ? matchesById.get(pendingMatchId) : null;
        // Cleared whether or not the match was found, so a pick is delivered at most once and a
        // later load reports nothing for it.
        pendingMatchId = null;
        if (match != null) {
            MultiplayerManager.fireOnMatchReceived(moduleIdentifier, match.getMatchId());
        }
        return match;
    }

    /**
     * Stores the match and reports it to the game. A rematch replaces the match it replays.
     */
    void processMatch(TurnBasedMatch match, boolean rematch) {
        // Stored first, so participantOf and finishTurnBasedGame can find it as soon as the game
        // hears of it.
        matchesById.put(match.getMatchId(), match);
        if (rematch && match.getPreviousMatchId() != null) {
            // After a rematch the replayed match's id no longer resolves in matchesById.
            matchesById.remove(match.getPreviousMatchId());
        }
        ArrayList<Participant> participants = match.getParticipants();
        String[] participantIds = new String[participants.size()];
        String pendingId = null;
        // Pending is matched on the raw participant id, then reported in resolved form. Example:
        // p_1 (player A) and p_2 (no player) with p_2 pending give ids [A, p_2] and pendingId p_2;
        // a pending p_1 would give A.
        for (int i = 0; i < participantIds.length; i++) {
            Participant participant = participants.get(i);
            participantIds[i] = resolveParticipant(participant, participant.getParticipantId());
            if (participant.getParticipantId().equals(match.getPendingParticipantId())) {
                pendingId = participantIds[i];
            }
        }
        // pendingId stays null when the pending participant id matches no participant.
        MultiplayerManager.fireCreateNativeMatch(moduleIdentifier, match.getMatchId(), match.getStatus(), participantIds,
                pendingId, match.getData());
    }

    /**
     * The game's identifier of a participant: its player's id, or the fallback when the player is not
     * known (an automatch player not yet seen).
     */
    String resolveParticipant(Participant participant, String fallback) {
        Player player = participant.getPlayer();
        // An automatch slot not yet filled has no player, so its participant id stands in for it.
        if (player == null) {
            return fallback;
        }
        // Each resolution also registers the player for an avatar, which rememberPlayer limits to
        // once per player id.
        rememberPlayer(player);
        return player.getPlayerId();
    }

    /**
     * The first time a player is met, their avatar is loaded ahead (not requested by the game), so that
     * requestAvatar answers at once.
     */
    private void rememberPlayer(Player player) {
        Uri icon = player.getIconImageUri();
        // The avatarUrls key marks a player as met, so each player's avatar is fetched once ahead.
        // A player without an icon is never recorded, and requestAvatar then answers at once with
        // no image.
        if (icon != null && !avatarUrls.containsKey(player.getPlayerId())) {
            avatarUrls.put(player.getPlayerId(), icon.toString());
            Activity activity = FrameworkWrapper.getActivity();
            // requested is false, so the loaded bitmap is only cached and not reported; the load
            // is posted to the UI thread.
            activity.runOnUiThread(new MultiplayerImageLoader(this, player.getPlayerId(), false, activity, icon.toString()));
        }
    }

    /**
     * Answers with the avatar loaded before, unless asked to refresh it; the size is not used.
     */
    @Override
    public void requestAvatar(String playerId, String size, boolean forceRefresh) {
        log("requestAvatar", "    PlayerID: " + playerId + "\n    Size: " + size + "\n    Refresh: " + forceRefresh + "\n");
        Bitmap avatar = avatars.get(playerId);
        String url = avatarUrls.get(playerId);
        // Three cases. A cached avatar without forceRefresh is answered from the cache. A player
        // with no icon address is answered with no image. Otherwise, as when the ahead load hasn't
        // finished or forceRefresh is set, a load runs now with requested true, so its result is
        // reported.
        if ((avatar != null && !forceRefresh) || url == null) {
            fireAvatarLoaded(playerId, avatar);
        } else {
            // run() is called directly on the caller's thread, not posted like the ahead load.
            new MultiplayerImageLoader(this, playerId, true, FrameworkWrapper.getActivity(), url).run();
        }
    }

    private void fireAvatarLoaded(String playerId, Bitmap avatar) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A missing avatar or a failed PNG encoding reports width and height -1 and no bytes.
        if (avatar != null && avatar.compress(Bitmap.CompressFormat.PNG, 100, png)) {
            MultiplayerManager.fireOnAvatarLoaded(moduleIdentifier, playerId, avatar.getWidth(), avatar.getHeight(),
                    png.toByteArray());
        } else {
            MultiplayerManager.fireOnAvatarLoaded(moduleIdentifier, playerId, -1, -1, null);
        }
    }

    /**
     * Keeps a loaded avatar; one the game requested is reported to it, loaded or not.
     */
    class ImageLoadCallback implements ImageManager.OnImageLoadedListener {

        private final String moduleIdentifier, playerId;
        /**
         * Whether onImageLoaded reports the result to the game as well as caching it.
         */
        private final boolean requested;

        ImageLoadCallback(String moduleIdentifier, String playerId, boolean requested) {
            this.moduleIdentifier = moduleIdentifier;
            this.playerId = playerId;
            this.requested = requested;
        }

        @Override
        public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
            if (loggingEnabled) {
                FrameworkWrapper.logDebug("MultiplayerBackendGooglePlay(" + moduleIdentifier + "): onImageLoaded()\n    URI: "
                        + uri + "\n    Drawable: " + drawable + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            // Drops the reference kept in pendingImageRequests, whether the image loaded or not.
            pendingImageRequests.remove(this);
            // A drawable that isn't a BitmapDrawable counts as not loaded; a failed load leaves
            // any earlier cached avatar in place.
            Bitmap avatar = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (avatar != null) {
                avatars.put(playerId, avatar);
            }
            if (requested) {
                fireAvatarLoaded(playerId, avatar);
            }
        }
    }
}
