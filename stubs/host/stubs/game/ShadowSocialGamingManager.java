/*
 * Native game stand-in: receives SocialGamingManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.SocialGamingAchievement;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingRequest;
import com.hg.framework.manager.SocialGamingScore;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SocialGamingManager.class)
public class ShadowSocialGamingManager {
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
    protected static void fireOnCreatePlayer(String moduleIdentifier, String playerId, String displayName, String photoUrl) {
        NativeGame.record("fireOnCreatePlayer", moduleIdentifier, playerId, displayName, photoUrl);
    }

    @Implementation
    protected static void fireOnSocialGamingUIClosed(String moduleIdentifier) {
        NativeGame.record("fireOnSocialGamingUIClosed", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnAchievementsReceived(String moduleIdentifier, ArrayList<SocialGamingAchievement> achievements) {
        NativeGame.record("fireOnAchievementsReceived", moduleIdentifier, achievements);
    }

    @Implementation
    protected static void fireOnFailedToReceiveAchievements(String moduleIdentifier) {
        NativeGame.record("fireOnFailedToReceiveAchievements", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnAchievementSubmitted(String moduleIdentifier, String achievementId) {
        NativeGame.record("fireOnAchievementSubmitted", moduleIdentifier, achievementId);
    }

    @Implementation
    protected static void fireOnAchievementUnlocked(String moduleIdentifier, String achievementId) {
        NativeGame.record("fireOnAchievementUnlocked", moduleIdentifier, achievementId);
    }

    @Implementation
    protected static void fireOnFailedToSubmitAchievement(String moduleIdentifier, String achievementId) {
        NativeGame.record("fireOnFailedToSubmitAchievement", moduleIdentifier, achievementId);
    }

    @Implementation
    protected static void fireOnScoreSubmitted(String moduleIdentifier, String leaderboardId, long score) {
        NativeGame.record("fireOnScoreSubmitted", moduleIdentifier, leaderboardId, score);
    }

    @Implementation
    protected static void fireOnFailedToSubmitScore(String moduleIdentifier, String leaderboardId, long score) {
        NativeGame.record("fireOnFailedToSubmitScore", moduleIdentifier, leaderboardId, score);
    }

    @Implementation
    protected static void fireOnScoresReceived(String moduleIdentifier, String leaderboardId, ArrayList<SocialGamingScore> scores) {
        NativeGame.record("fireOnScoresReceived", moduleIdentifier, leaderboardId, scores);
    }

    @Implementation
    protected static void fireOnFailedToReceiveScores(String moduleIdentifier, String leaderboardId) {
        NativeGame.record("fireOnFailedToReceiveScores", moduleIdentifier, leaderboardId);
    }

    @Implementation
    protected static void fireOnRequestSent(String moduleIdentifier) {
        NativeGame.record("fireOnRequestSent", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnFailedToSendRequest(String moduleIdentifier, boolean cancelled) {
        NativeGame.record("fireOnFailedToSendRequest", moduleIdentifier, cancelled);
    }

    @Implementation
    protected static void fireOnReceivedRequests(String moduleIdentifier, boolean giftsOnly, ArrayList<SocialGamingRequest> requests) {
        NativeGame.record("fireOnReceivedRequests", moduleIdentifier, giftsOnly, requests);
    }

    @Implementation
    protected static void fireOnFailedToReceiveRequests(String moduleIdentifier, boolean giftsOnly) {
        NativeGame.record("fireOnFailedToReceiveRequests", moduleIdentifier, giftsOnly);
    }

    @Implementation
    protected static void fireOnRequestReceived(String moduleIdentifier, SocialGamingRequest request) {
        NativeGame.record("fireOnRequestReceived", moduleIdentifier, request);
    }

    @Implementation
    protected static void fireOnRequestRemoved(String moduleIdentifier, String requestId) {
        NativeGame.record("fireOnRequestRemoved", moduleIdentifier, requestId);
    }

    @Implementation
    protected static void fireOnRequestsSelected(String moduleIdentifier, ArrayList<SocialGamingRequest> requests, boolean giftRequest) {
        NativeGame.record("fireOnRequestsSelected", moduleIdentifier, requests, giftRequest);
    }

    @Implementation
    protected static void fireOnFailedToAcceptRequest(String moduleIdentifier, String requestId) {
        NativeGame.record("fireOnFailedToAcceptRequest", moduleIdentifier, requestId);
    }

    @Implementation
    protected static void fireOnFailedToDismissRequest(String moduleIdentifier, String requestId) {
        NativeGame.record("fireOnFailedToDismissRequest", moduleIdentifier, requestId);
    }

    @Implementation
    protected static void fireOnQuestsLoaded(String moduleIdentifier) {
        NativeGame.record("fireOnQuestsLoaded", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnFailedToLoadQuests(String moduleIdentifier) {
        NativeGame.record("fireOnFailedToLoadQuests", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnQuestReceived(String moduleIdentifier, String questId, String name, String description, String milestoneId, long currentProgress, long targetProgress, String iconUrl, String bannerUrl, long startTimestamp, long endTimestamp, int state, byte[] rewardData) {
        NativeGame.record("fireOnQuestReceived", moduleIdentifier, questId, name, description, milestoneId, currentProgress, targetProgress, iconUrl, bannerUrl, startTimestamp, endTimestamp, state, rewardData);
    }

    @Implementation
    protected static void fireOnQuestAccepted(String moduleIdentifier, String questId) {
        NativeGame.record("fireOnQuestAccepted", moduleIdentifier, questId);
    }

    @Implementation
    protected static void fireOnFailedToAcceptQuest(String moduleIdentifier, String questId) {
        NativeGame.record("fireOnFailedToAcceptQuest", moduleIdentifier, questId);
    }

    @Implementation
    protected static void fireOnQuestCompleted(String moduleIdentifier, String questId, String milestoneId) {
        NativeGame.record("fireOnQuestCompleted", moduleIdentifier, questId, milestoneId);
    }

    @Implementation
    protected static void fireOnQuestClaimed(String moduleIdentifier, String questId) {
        NativeGame.record("fireOnQuestClaimed", moduleIdentifier, questId);
    }

    @Implementation
    protected static void fireOnFailedToClaimQuest(String moduleIdentifier, String questId, String milestoneId) {
        NativeGame.record("fireOnFailedToClaimQuest", moduleIdentifier, questId, milestoneId);
    }

    @Implementation
    protected static void fireOnImageLoaded(String moduleIdentifier, String imageId, SocialGamingManager.ImageRequestType type, int width, int height, byte[] pngData) {
        NativeGame.record("fireOnImageLoaded", moduleIdentifier, imageId, type, width, height, pngData);
    }
}
