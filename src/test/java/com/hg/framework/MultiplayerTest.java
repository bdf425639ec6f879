/*
 * Drives the turn-based multiplayer module backed by MultiplayerBackendGooglePlay and checks the
 * calls the game receives. The test sets the state of Games, GoogleApiClient and ImageManager
 * directly: it resets them, cancels sign-in, pushes turns and invitations, and serves images. Each
 * test starts from a module that was created and initialized while sign-in was cancelled, with an
 * empty recorder, and ends by logging out and disposing of it. game filters and renders the
 * recorded calls, then clears the recorder, so each assertion covers only the calls made since the
 * previous one. loginAndStart signs in and starts a two-player match, answering the opponent
 * picker when an opponent is named.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.MultiplayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * Module name used in every call and expected as the first argument of every call the game
     * receives.
     */
    private static final String M = "mp";
    private Application app;

    @Before
    public void start() {
        // Games is reset before the activity is built, so matches and ids from earlier tests are
        // gone and numbering starts again at match-1.
        Games.reset();
        // The shared helper outlives a test and signs in by itself on start: no one is signed in at first.
        GoogleApiClient.signInCancelled = true;
        app = Robolectric.buildActivity(Application.class).create().start().resume().get();
        MultiplayerManager.createMultiplayerModule(M, MultiplayerBackendGooglePlay.class.getName(), new HashMap<String, String>());
        MultiplayerManager.init(M);
        idle();
        // Cleared only after init, so the logins made by the tests succeed.
        GoogleApiClient.signInCancelled = false;
        // Drops the calls made during setup, so that no test sees them.
        NativeGame.clear();
    }

    @After
    public void stop() {
        MultiplayerManager.logout(M);
        MultiplayerManager.dispose(M);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game received of those calls, the last turn's data as text. */
    private static List<String> game(String... names) {
        List<String> received = new ArrayList<String>();
        for (NativeGame.Call call : NativeGame.calls) {
            if (Arrays.asList(names).contains(call.name)) {
                // Works on a clone so the recorded call keeps its bytes; a trailing byte array
                // becomes text in the platform charset, e.g. turn data "move 1" prints as move 1,
                // and deepToString prints a nested player array as [player-1, player-2].
                Object[] args = call.args.clone();
                args[args.length - 1] = args[args.length - 1] instanceof byte[] ? new String((byte[]) args[args.length - 1]) : args[args.length - 1];
                received.add(call.name + " " + Arrays.deepToString(args));
            }
        }
        NativeGame.clear();
        return received;
    }

    /** Signs in and starts a match, with the opponent picked on the opponents screen or by automatch. */
    private void loginAndStart(String opponent) {
        MultiplayerManager.login(M);
        idle();
        // Automatch is requested exactly when no opponent is named; the other arguments are the
        // same in every test.
        MultiplayerManager.startTurnBasedGame(M, opponent == null, 2, 2, 0, 0);
        idle();
        if (opponent != null) {
            // The picker's result carries the chosen id in a one-element "players" list and is
            // delivered to the activity that was started for a result.
            Intent picked = new Intent().putStringArrayListExtra("players", new ArrayList<String>(Arrays.asList(opponent)));
            shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
            idle();
        }
    }

    @Test
    public void loginAndLogoutReachTheGame() {
        // Starting before login is expected to fail with false, and only then do the login and
        // logout reports follow.
        MultiplayerManager.startTurnBasedGame(M, true, 2, 2, 0, 0);
        MultiplayerManager.login(M);
        idle();
        MultiplayerManager.logout(M);
        idle();
        assertEquals(Arrays.asList("fireOnStartTurnbasedGameFailure [mp, false]", "fireOnLogin [mp, player-1]",
                "fireOnLogout [mp]"), game("fireOnStartTurnbasedGameFailure", "fireOnLogin", "fireOnLogout"));
    }

    @Test
    public void gameWithAnOpponentTakesTurnsAndFinishes() {
        loginAndStart("player-2");
        // The fifth field of fireCreateNativeMatch follows who moves next: player-1 at the start,
        // player-2 after our turn, player-1 again when the opponent's turn arrives, and null once
        // the match is finished, when the number also goes from 1 to 2.
        assertEquals(Arrays.asList("fireCreateNativeMatch [mp, match-1, 1, [player-1, player-2], player-1, null]",
                "fireOnStartTurnbasedGameSuccess [mp, match-1]"), game("fireCreateNativeMatch", "fireOnStartTurnbasedGameSuccess"));

        MultiplayerManager.sendTurnData(M, "match-1", "player-2", "move 1".getBytes());
        idle();
        assertEquals(Arrays.asList("fireCreateNativeMatch [mp, match-1, 1, [player-1, player-2], player-2, move 1]",
                "fireOnSendTurndataSuccess [mp, match-1]"), game("fireCreateNativeMatch", "fireOnSendTurndataSuccess"));

        // The opponent's turn reaches the game as the service pushes it.
        Games.TurnBasedMultiplayer.receiveTurn("match-1", "move 2".getBytes());
        idle();
        MultiplayerManager.finishTurnBasedGame(M, "match-1", "won".getBytes(), new ArrayList<String>());
        idle();
        assertEquals(Arrays.asList("fireCreateNativeMatch [mp, match-1, 1, [player-1, player-2], player-1, move 2]",
                "fireOnMatchReceived [mp, match-1]", "fireCreateNativeMatch [mp, match-1, 2, [player-1, player-2], null, won]",
                "fireOnFinishMatchSuccess [mp, match-1]"),
                game("fireCreateNativeMatch", "fireOnMatchReceived", "fireOnFinishMatchSuccess"));

        // The first rematch creates match-2; the second, for the same finished match, fails and
        // names player-2.
        MultiplayerManager.requestRematch(M, "match-1");
        MultiplayerManager.requestRematch(M, "match-1");
        idle();
        assertEquals(Arrays.asList("fireOnRequestRematchSuccess [mp, match-2]", "fireOnRequestRematchFailure [mp, player-2]"),
                game("fireOnRequestRematchSuccess", "fireOnRequestRematchFailure"));
    }

    @Test
    public void turnForAnUnknownMatchFails() {
        loginAndStart(null);
        // No match-9 exists, so only the failure is reported and no success.
        MultiplayerManager.sendTurnData(M, "match-9", "player-2", "move".getBytes());
        idle();
        assertEquals(Arrays.asList("fireOnSendTurndataFailure [mp, match-9]"),
                game("fireOnSendTurndataFailure", "fireOnSendTurndataSuccess"));
    }

    @Test
    public void matchLeftAndOneCancelled() {
        // match-1 comes from the picker and match-2 from automatch; cancelling match-2 a second
        // time fails.
        loginAndStart("player-2");
        loginAndStart(null);
        MultiplayerManager.leaveTurnBasedGame(M, "match-1");
        MultiplayerManager.cancelTurnBasedGame(M, "match-2");
        MultiplayerManager.cancelTurnBasedGame(M, "match-2");
        idle();
        assertEquals(Arrays.asList("fireOnLeaveMatchSuccess [mp, match-1]", "fireOnCancelMatchSuccess [mp, match-2]",
                "fireOnCancelMatchFailure [mp, match-2]"),
                game("fireOnLeaveMatchSuccess", "fireOnCancelMatchSuccess", "fireOnCancelMatchFailure"));
    }

    @Test
    public void invitationsAndMyTurnMatchesAreResumable() {
        // After our move in match-1 and a new automatch in match-2, an invitation arrives and the
        // game is told of two resumable matches.
        loginAndStart("player-2");
        MultiplayerManager.sendTurnData(M, "match-1", "player-2", "move".getBytes());
        loginAndStart(null);
        Games.TurnBasedMultiplayer.receiveInvitation(new Player("player-3", "Player Three", null));
        idle();
        MultiplayerManager.requestResumableMatches(M);
        idle();
        assertEquals(Arrays.asList("fireOnInvitationReceived [mp, player-3]", "fireOnRequestResumableMatchesSuccess [mp, 2]"),
                game("fireOnInvitationReceived", "fireOnRequestResumableMatchesSuccess"));
    }

    @Test
    public void opponentsAvatarLoads() {
        // The 4 by 3 bitmap is served at player-2's icon URI, so the avatar report carries width 4
        // and height 3.
        ImageManager.serve(Uri.parse("content://games.standin/players/player-2/icon"), Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        loginAndStart("player-2");
        MultiplayerManager.requestAvatar(M, "player-2", "small", true);
        idle();
        MultiplayerManager.requestAvatar(M, "player-9", "small", false);
        List<NativeGame.Call> avatars = NativeGame.named("fireOnAvatarLoaded");
        // Splitting at the byte count drops that count and the data after it, leaving the stable
        // prefix.
        assertEquals("fireOnAvatarLoaded(mp, player-2, 4, 3, ", avatars.get(0).toString().split("[0-9]+ bytes")[0]);
        // An unknown player is reported with -1, -1 and null, and this is recorded without idling
        // the looper.
        assertEquals("fireOnAvatarLoaded(mp, player-9, -1, -1, null)", avatars.get(1).toString());
    }
}
