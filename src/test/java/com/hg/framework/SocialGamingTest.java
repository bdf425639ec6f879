/*
 * Drives the Google Play social gaming backend through SocialGamingManager under Robolectric and
 * checks, from the callbacks NativeGame records, what the game receives for login and logout,
 * calls made before login, achievement progress, scores, requests, quests and avatar images.
 * start() builds a fresh activity and one module named by M, with one standard achievement, one
 * incremental achievement and one leaderboard. stop() logs out and disposes of that module.
 * Results show up only after the main looper runs, so each step is followed by idle() before
 * NativeGame is read. NativeGame is cleared after setup and after login(), so each assertion sees
 * only the calls the test itself caused.
 */
package com.hg.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.request.GameRequest;
import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingRequest;
import com.hg.framework.manager.SocialGamingScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.game.NativeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialGamingTest {
    /**
     * Module identifier passed to every manager call; it comes back as the first argument of each
     * recorded callback, as in "[play, first]".
     */
    private static final String M = "play";
    private ActivityController<Application> activity;
    private Application app;
    /**
     * Store-side achievements whose state and step counts the tests read directly, rather than
     * through callbacks.
     */
    private Achievement first, runner;

    @Before
    public void start() {
        // Games state is reset along with the recorded calls, so achievements, requests and quests
        // from an earlier test cannot leak into this one.
        NativeGame.clear();
        Games.reset();
        first = Games.Achievements.define("store-first", "First", Achievement.TYPE_STANDARD, 1);
        // The store counts this achievement in 100 steps, while the properties below give the game
        // 10 steps, so every game step is worth 10 store steps.
        runner = Games.Achievements.define("store-runner", "Runner", Achievement.TYPE_INCREMENTAL, 100);
        // The shared helper outlives a test and signs in by itself on start: no one is signed in at first.
        GoogleApiClient.signInCancelled = true;
        activity = Robolectric.buildActivity(Application.class).create().start().resume();
        app = activity.get();
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("googleplay.request.game.api", "true");
        properties.put("googleplay.achievement.0.gameId", "first");
        properties.put("googleplay.achievement.0.storeId", "store-first");
        properties.put("googleplay.achievement.0.type", "default");
        properties.put("googleplay.achievement.1.gameId", "runner");
        properties.put("googleplay.achievement.1.storeId", "store-runner");
        properties.put("googleplay.achievement.1.type", "incremental");
        // This is the game's scale for "runner": 5 of these 10 steps must arrive as 50 of the
        // store's 100.
        properties.put("googleplay.achievement.1.steps", "10");
        properties.put("googleplay.leaderboard.0.gameId", "board");
        properties.put("googleplay.leaderboard.0.storeId", "store-board");
        SocialGamingManager.createSocialGamingModule(M, SocialGamingBackendGooglePlay.class.getName(), properties);
        SocialGamingManager.init(M);
        // Idling while signInCancelled is still true lets the automatic start-up sign-in run and
        // be cancelled, so no player is signed in when a test begins.
        idle();
        // From here on, sign-in succeeds unless a test cancels it again.
        GoogleApiClient.signInCancelled = false;
        // Drops whatever the cancelled start-up sign-in reported, so tests assert only on their
        // own calls.
        NativeGame.clear();
    }

    @After
    public void stop() {
        SocialGamingManager.logout(M);
        SocialGamingManager.dispose(M);
        // Runs the queued logout and dispose work inside this test rather than letting it spill
        // into the next one.
        idle();
    }

    private static void idle() {
        // Runs every task that is due now on the main looper, which is where the module's queued
        // work and callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves a signed-in player and an empty call log, so assertions after login() start from a
     * clean slate.
     */
    private static void login() {
        SocialGamingManager.login(M);
        idle();
        NativeGame.clear();
    }

    @Test
    public void loginReachesTheGameWithThePlayerAndLogoutEndsIt() {
        // The game logs in while the sign-in that the restart started is under way: one sign-in answers both.
        activity.pause().stop().restart().start().resume();
        // This login arrives while the restart's sign-in is still pending, and the expected list
        // shows only one fireOnCreatePlayer and one fireOnLogin.
        SocialGamingManager.login(M);
        idle();
        SocialGamingManager.logout(M);
        idle();
        // After logout there is no player, so this unlock is expected to fail rather than reach
        // the store.
        SocialGamingManager.unlockAchievement(M, "first", false);
        idle();
        assertEquals(Arrays.asList("fireOnCreatePlayer [play, player-1, Player One, content://games.standin/players/player-1/icon]",
                "fireOnLogin [play, player-1]", "fireOnLogout [play]", "fireOnFailedToSubmitAchievement [play, first]"),
                NativeGame.received("fireOnCreatePlayer", "fireOnLogin", "fireOnLogout", "fireOnFailedToSubmitAchievement"));
    }

    @Test
    public void beforeLoginAchievementAndScoreCallsFail() {
        // Cancelling sign-in makes this login fail, so each of the calls below runs with no
        // player.
        GoogleApiClient.signInCancelled = true;
        SocialGamingManager.login(M);
        idle();
        SocialGamingManager.unlockAchievement(M, "first", false);
        SocialGamingManager.setAchievementProgress(M, "runner", 5, false);
        SocialGamingManager.sendScore(M, "board", 7);
        SocialGamingManager.requestScores(M, "board", 0, 0, true);
        idle();
        // Each call reports its own failure, in the order the calls were made, and echoes its
        // arguments, such as score 7.
        assertEquals(Arrays.asList("fireOnLoginFailed [play]", "fireOnFailedToSubmitAchievement [play, first]",
                "fireOnFailedToSubmitAchievement [play, runner]", "fireOnFailedToSubmitScore [play, board, 7]",
                "fireOnFailedToReceiveScores [play, board]"), NativeGame.received());
    }

    @Test
    public void achievementsUnlockAndIncrementalStepsScaleToTheStore() {
        login();
        SocialGamingManager.unlockAchievement(M, "first", false);
        // Game step 5 becomes store step 50, which is checked below.
        SocialGamingManager.setAchievementProgress(M, "runner", 5, false);
        idle();
        assertEquals(Achievement.STATE_UNLOCKED, first.getState());
        // 5 of the game's 10 steps are 50 of the store's 100.
        assertEquals(50, runner.getCurrentSteps());
        // Game step 10 becomes store step 100, which completes the incremental achievement and
        // unlocks it.
        SocialGamingManager.setAchievementProgress(M, "runner", 10, false);
        idle();
        assertEquals(Achievement.STATE_UNLOCKED, runner.getState());
        // Every progress call yields fireOnAchievementSubmitted, but fireOnAchievementUnlocked
        // comes only when an achievement actually unlocks, so "runner" is submitted twice and
        // unlocked once.
        assertEquals(Arrays.asList("fireOnAchievementSubmitted [play, first]", "fireOnAchievementUnlocked [play, first]",
                "fireOnAchievementSubmitted [play, runner]", "fireOnAchievementSubmitted [play, runner]",
                "fireOnAchievementUnlocked [play, runner]"), NativeGame.received("fireOnAchievementSubmitted", "fireOnAchievementUnlocked"));
    }

    @Test
    public void scoreSubmittedComesBackWithTheScores() {
        login();
        SocialGamingManager.sendScore(M, "board", 1200);
        SocialGamingManager.requestScores(M, "board", 0, 0, true);
        idle();
        assertEquals(Arrays.asList("fireOnScoreSubmitted [play, board, 1200]"), NativeGame.received("fireOnScoreSubmitted"));
        // last() returns the most recent call of that name; arg(1) is the leaderboard and arg(2)
        // is the list of scores.
        NativeGame.Call received = NativeGame.last("fireOnScoresReceived");
        assertEquals("board", received.arg(1));
        SocialGamingScore score = ((List<SocialGamingScore>) received.arg(2)).get(0);
        // 1200L must be a Long: the score field is boxed as a Long in the list, and an Integer
        // 1200 would not be equal to it.
        assertEquals(Arrays.asList("player-1", "Player One", 1200L), Arrays.asList(score.playerId, score.playerName, score.score));
    }

    @Test
    public void requestSentReceivedAcceptedAndDismissed() {
        login();
        SocialGamingManager.sendRequest(M, 0, new byte[] {1}, null, "a gift");
        idle();
        // Answers the activity that sendRequest started for a result with RESULT_OK, which is what
        // produces fireOnRequestSent.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Player friend = new Player("player-2", "Player Two", null);
        // Two requests arrive from another player; as the last assertion shows, the gift gets id
        // request-1 and the wish gets id request-2.
        GameRequest gift = Games.Requests.receive(friend, GameRequest.TYPE_GIFT, new byte[] {2});
        GameRequest wish = Games.Requests.receive(friend, GameRequest.TYPE_WISH, new byte[] {3});
        idle();
        SocialGamingManager.getRequests(M, true);
        idle();
        // arg(2) holds the inbox, listed in the order the requests arrived.
        List<SocialGamingRequest> inbox = (List<SocialGamingRequest>) NativeGame.last("fireOnReceivedRequests").arg(2);
        assertEquals(Arrays.asList(gift.getRequestId(), wish.getRequestId()), Arrays.asList(inbox.get(0).requestId, inbox.get(1).requestId));
        assertEquals(SocialGamingRequest.RequestType.WISH, inbox.get(1).type);
        SocialGamingManager.acceptRequest(M, gift.getRequestId());
        SocialGamingManager.dismissRequest(M, wish.getRequestId());
        idle();
        // Neither is pending any more.
        SocialGamingManager.dismissRequest(M, gift.getRequestId());
        idle();
        // Each incoming request is announced once by fireOnRequestReceived.
        assertEquals(2, NativeGame.named("fireOnRequestReceived").size());
        assertEquals(Arrays.asList("fireOnRequestSent [play]", "fireOnRequestRemoved [play, request-1]",
                "fireOnRequestRemoved [play, request-2]", "fireOnFailedToDismissRequest [play, request-1]"),
                NativeGame.received("fireOnRequestSent", "fireOnFailedToSendRequest", "fireOnRequestRemoved", "fireOnFailedToAcceptRequest",
                        "fireOnFailedToDismissRequest"));
    }

    @Test
    public void questsLoadedAcceptedCompletedAndClaimed() {
        login();
        // The quest is defined after login and counts "event"; sending 3 of that event below
        // completes it.
        Games.Quests.define("quest", "Quest", "Collect three", "event", 3, new byte[] {9});
        SocialGamingManager.loadQuests(M);
        idle();
        SocialGamingManager.acceptQuest(M, "quest");
        idle();
        SocialGamingManager.sendQuestEvent(M, "event", 3);
        idle();
        // The milestone id given here is the one fireOnQuestCompleted carries.
        SocialGamingManager.claimQuest(M, "quest", "quest-milestone");
        idle();
        assertEquals(Arrays.asList("fireOnQuestsLoaded [play]", "fireOnQuestAccepted [play, quest]",
                "fireOnQuestCompleted [play, quest, quest-milestone]", "fireOnQuestClaimed [play, quest]"),
                NativeGame.received("fireOnQuestsLoaded", "fireOnQuestAccepted", "fireOnQuestCompleted", "fireOnQuestClaimed",
                        "fireOnFailedToLoadQuests", "fireOnFailedToAcceptQuest", "fireOnFailedToClaimQuest"));
        // Open, accepted, completed, then claimed.
        List<Object> states = new ArrayList<Object>();
        for (NativeGame.Call call : NativeGame.named("fireOnQuestReceived")) {
            // arg(11) holds the quest state, and one fireOnQuestReceived is recorded per step,
            // giving four in all.
            states.add(call.arg(11));
        }
        assertEquals(Arrays.asList(2, 3, 4, 5), states);
    }

    @Test
    public void avatarImageLoaded() {
        // Needs no login: the icon URI is taken straight from the current player.
        Uri icon = Games.Players.current.getIconImageUri();
        // Registers a 4 by 3 bitmap for this URI, so the image load returns it.
        ImageManager.serve(icon, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        // Request type 0 comes back as PLAYER_AVATAR in the assertion below.
        SocialGamingManager.requestImage(M, "player-1", 0, icon.toString());
        idle();
        NativeGame.Call loaded = NativeGame.last("fireOnImageLoaded");
        // arg(3) and arg(4) are the bitmap's width and height, 4 and 3.
        assertEquals(Arrays.asList("player-1", SocialGamingManager.ImageRequestType.PLAYER_AVATAR, 4, 3),
                Arrays.asList(loaded.arg(1), loaded.arg(2), loaded.arg(3), loaded.arg(4)));
        assertNotNull(loaded.arg(5));
    }
}
