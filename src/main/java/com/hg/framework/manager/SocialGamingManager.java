/*
 * Routes the game's social gaming calls (login, achievements, leaderboards, player requests,
 * quests and images) to backends by module identifier. It also declares the native callbacks that
 * return results to the game. createSocialGamingModule registers a backend under an identifier in
 * the shared ModuleMap. Every other call repeats that identifier and passes a factory from backend
 * to task, either a constructor reference or a lambda that captures the call's arguments.
 * Enum-valued arguments are passed through as raw ints. Their meaning therefore depends on the
 * constant order of SocialGamingScore.Context, SocialGamingScore.Timescope,
 * SocialGamingRequest.RequestType and ImageRequestType.
 */
package com.hg.framework.manager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's social gaming modules: each call posts its task for the module's backend on the UI
 * thread. Enums arrive from the game as ordinals.
 */
public final class SocialGamingManager {

    /** What an image requested by the game shows. */
    public enum ImageRequestType {
        /**
         * Ordinal 0: an int imageType of 0 passed to requestImage means a player avatar.
         */
        PLAYER_AVATAR,
        /**
         * Ordinal 1. Inserting or reordering constants changes what the game's existing ints mean.
         */
        QUEST_ICON,
        /**
         * Ordinal 2.
         */
        QUEST_BANNER
    }

    /**
     * One static map shared by every call here, tied to SocialGamingBackend by its type parameter
     * and class literal.
     */
    private static final ModuleMap<SocialGamingBackend> modules = new ModuleMap<SocialGamingBackend>("SocialGamingManager", SocialGamingBackend.class);

    /**
     * Private and empty, so the class is used only through its static members.
     */
    private SocialGamingManager() {
    }

    /**
     * The identifier given here is the key that all later calls must repeat to reach this backend.
     */
    public static void createSocialGamingModule(String moduleIdentifier, String backendClassName, HashMap<String, String> properties) {
        modules.create(moduleIdentifier, backendClassName, properties);
    }

    public static void init(String moduleIdentifier) {
        modules.post(moduleIdentifier, InitSocialGamingTask::new);
    }

    public static void dispose(String moduleIdentifier) {
        // Disposal is the only call that uses modules.dispose instead of post.
        modules.dispose(moduleIdentifier, DisposeSocialGamingTask::new);
    }

    public static void login(String moduleIdentifier) {
        modules.post(moduleIdentifier, LoginSocialGamingTask::new);
    }

    public static void logout(String moduleIdentifier) {
        modules.post(moduleIdentifier, LogoutSocialGamingTask::new);
    }

    public static void requestAchievements(String moduleIdentifier) {
        modules.post(moduleIdentifier, RequestAchievementsTask::new);
    }

    public static void showAchievements(String moduleIdentifier) {
        modules.post(moduleIdentifier, SocialShowAchievementsTask::new);
    }

    public static void unlockAchievement(String moduleIdentifier, String achievementId, boolean immediate) {
        // immediate is passed on unchanged; this method does not interpret it.
        modules.post(moduleIdentifier, backend -> new SocialUnlockAchievementTask(backend, achievementId, immediate));
    }

    public static void setAchievementProgress(String moduleIdentifier, String achievementId, int steps, boolean immediate) {
        // steps is passed as the game gives it, with no range check here.
        modules.post(moduleIdentifier, backend -> new SocialSetAchievementProgressTask(backend, achievementId, steps, immediate));
    }

    public static void sendScore(String moduleIdentifier, String leaderboardId, long score) {
        modules.post(moduleIdentifier, backend -> new SendScoreTask(backend, leaderboardId, score));
    }

    public static void requestScores(String moduleIdentifier, String leaderboardId, int context, int timescope, boolean includePlayerScore) {
        // context and timescope stay ints here. For example, context 1 with timescope 2 means
        // Friends and Day, following the constant order of SocialGamingScore.Context and
        // Timescope.
        modules.post(moduleIdentifier, backend -> new RequestScoresTask(backend, leaderboardId, context, timescope, includePlayerScore));
    }

    public static void showLeaderboard(String moduleIdentifier, String leaderboardId, int context, int timescope) {
        // Same ordinal encoding as requestScores: context 0 with timescope 0 means Global and
        // AllTime.
        modules.post(moduleIdentifier, backend -> new ShowLeaderboardTask(backend, leaderboardId, context, timescope));
    }

    public static void sendRequest(String moduleIdentifier, int requestType, byte[] data, byte[] extraData, String recipientIds) {
        // requestType is a SocialGamingRequest.RequestType ordinal: 0 is GIFT and 1 is WISH. The
        // data arrays are passed on without a copy by this method.
        modules.post(moduleIdentifier, backend -> new SocialSendRequestTask(backend, requestType, data, extraData, recipientIds));
    }

    public static void getRequests(String moduleIdentifier, boolean refresh) {
        // refresh is passed on unchanged.
        modules.post(moduleIdentifier, backend -> new SocialGetRequestsTask(backend, refresh));
    }

    public static void acceptRequest(String moduleIdentifier, String requestId) {
        modules.post(moduleIdentifier, backend -> new SocialAcceptRequestTask(backend, requestId));
    }

    public static void dismissRequest(String moduleIdentifier, String requestId) {
        modules.post(moduleIdentifier, backend -> new SocialDismissRequestTask(backend, requestId));
    }

    public static void showRequests(String moduleIdentifier) {
        modules.post(moduleIdentifier, SocialShowRequestsTask::new);
    }

    public static void loadQuests(String moduleIdentifier) {
        modules.post(moduleIdentifier, LoadQuestsTask::new);
    }

    public static void showQuests(String moduleIdentifier, String questId) {
        modules.post(moduleIdentifier, backend -> new ShowQuestsTask(backend, questId));
    }

    public static void acceptQuest(String moduleIdentifier, String questId) {
        modules.post(moduleIdentifier, backend -> new AcceptQuestTask(backend, questId));
    }

    public static void claimQuest(String moduleIdentifier, String questId, String milestoneId) {
        // Both the quest and the milestone identifier are needed; fireOnQuestCompleted and
        // fireOnFailedToClaimQuest report the same pair.
        modules.post(moduleIdentifier, backend -> new ClaimQuestTask(backend, questId, milestoneId));
    }

    public static void sendQuestEvent(String moduleIdentifier, String eventId, int increment) {
        modules.post(moduleIdentifier, backend -> new SendQuestEventTask(backend, eventId, increment));
    }

    public static void requestImage(String moduleIdentifier, String imageId, int imageType, String imageUrl) {
        // imageType is an ImageRequestType ordinal, so 2 asks for a quest banner. imageUrl is
        // passed alongside imageId unchanged.
        modules.post(moduleIdentifier, backend -> new RequestImageTask(backend, imageId, imageType, imageUrl));
    }

    // Calls into the game.
    public static native void fireOnLogin(String moduleIdentifier, String playerId);

    /**
     * Carries only the module identifier, with no failure reason.
     */
    public static native void fireOnLoginFailed(String moduleIdentifier);

    public static native void fireOnLogout(String moduleIdentifier);

    public static native void fireOnCreatePlayer(String moduleIdentifier, String playerId, String displayName, String photoUrl);

    public static native void fireOnSocialGamingUIClosed(String moduleIdentifier);

    /**
     * The list holds SocialGamingAchievement objects, whose fields carry both the configured and
     * the service-reported type and progress.
     */
    public static native void fireOnAchievementsReceived(String moduleIdentifier, ArrayList<SocialGamingAchievement> achievements);

    public static native void fireOnFailedToReceiveAchievements(String moduleIdentifier);

    public static native void fireOnAchievementSubmitted(String moduleIdentifier, String achievementId);

    public static native void fireOnAchievementUnlocked(String moduleIdentifier, String achievementId);

    public static native void fireOnFailedToSubmitAchievement(String moduleIdentifier, String achievementId);

    /**
     * The score is echoed back with its leaderboard id, so the game can match the result to the
     * score it sent.
     */
    public static native void fireOnScoreSubmitted(String moduleIdentifier, String leaderboardId, long score);

    /**
     * The score is echoed back here too, which lets the game know which submission failed.
     */
    public static native void fireOnFailedToSubmitScore(String moduleIdentifier, String leaderboardId, long score);

    public static native void fireOnScoresReceived(String moduleIdentifier, String leaderboardId, ArrayList<SocialGamingScore> scores);

    public static native void fireOnFailedToReceiveScores(String moduleIdentifier, String leaderboardId);

    public static native void fireOnRequestSent(String moduleIdentifier);

    /**
     * cancelled separates a cancelled send from other failures; that flag is the only detail
     * given.
     */
    public static native void fireOnFailedToSendRequest(String moduleIdentifier, boolean cancelled);

    /**
     * giftsOnly is reported on both success and failure, so the game can tell which kind of fetch
     * ended.
     */
    public static native void fireOnReceivedRequests(String moduleIdentifier, boolean giftsOnly, ArrayList<SocialGamingRequest> requests);

    public static native void fireOnFailedToReceiveRequests(String moduleIdentifier, boolean giftsOnly);

    /**
     * A single request, with its recipients already filled in through
     * SocialGamingRequest.addRecipient.
     */
    public static native void fireOnRequestReceived(String moduleIdentifier, SocialGamingRequest request);

    public static native void fireOnRequestRemoved(String moduleIdentifier, String requestId);

    /**
     * giftRequest is passed after the list, unlike giftsOnly in fireOnReceivedRequests, which
     * comes before it.
     */
    public static native void fireOnRequestsSelected(String moduleIdentifier, ArrayList<SocialGamingRequest> requests, boolean giftRequest);

    public static native void fireOnFailedToAcceptRequest(String moduleIdentifier, String requestId);

    public static native void fireOnFailedToDismissRequest(String moduleIdentifier, String requestId);

    /**
     * Carries no quest data; each quest is reported separately through fireOnQuestReceived.
     */
    public static native void fireOnQuestsLoaded(String moduleIdentifier);

    public static native void fireOnFailedToLoadQuests(String moduleIdentifier);

    /**
     * state is a raw int and rewardData raw bytes, both passed through without interpretation at
     * this level.
     */
    public static native void fireOnQuestReceived(String moduleIdentifier, String questId, String name, String description,
            String milestoneId, long currentProgress, long targetProgress, String iconUrl, String bannerUrl,
            long startTimestamp, long endTimestamp, int state, byte[] rewardData);

    public static native void fireOnQuestAccepted(String moduleIdentifier, String questId);

    public static native void fireOnFailedToAcceptQuest(String moduleIdentifier, String questId);

    public static native void fireOnQuestCompleted(String moduleIdentifier, String questId, String milestoneId);

    public static native void fireOnQuestClaimed(String moduleIdentifier, String questId);

    public static native void fireOnFailedToClaimQuest(String moduleIdentifier, String questId, String milestoneId);

    /**
     * Here the image type arrives as the ImageRequestType enum, not the int ordinal the game
     * passed to requestImage.
     */
    public static native void fireOnImageLoaded(String moduleIdentifier, String imageId, ImageRequestType type, int width, int height, byte[] pngData);
}
