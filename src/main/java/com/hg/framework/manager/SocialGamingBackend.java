/*
 * Each method matches a SocialGamingManager call of the same name without the module identifier.
 * Where the manager takes ints for context, timescope, request type and image type, these methods
 * take the matching enum types.
 */
package com.hg.framework.manager;

/**
 * A social gaming service, driven by SocialGamingManager on the UI thread.
 */
public interface SocialGamingBackend {
    void init();
    void dispose();
    void login();
    void logout();
    void requestAchievements();
    void showAchievements();
    void unlockAchievement(String achievementId, boolean immediate);
    void setAchievementProgress(String achievementId, int steps, boolean immediate);
    void sendScore(String leaderboardId, long score);
    /**
     * context and timescope are enums here, while SocialGamingManager.requestScores receives them
     * from the game as ints.
     */
    void requestScores(String leaderboardId, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope, boolean includePlayerScore);
    void showLeaderboard(String leaderboardId, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope);
    /**
     * recipientIds is a single String, exactly as the game passes it to
     * SocialGamingManager.sendRequest.
     */
    void sendRequest(SocialGamingRequest.RequestType type, byte[] data, byte[] extraData, String recipientIds);
    void getRequests(boolean refresh);
    void acceptRequest(String requestId);
    void dismissRequest(String requestId);
    void showRequests();
    void loadQuests();
    void showQuests(String questId);
    void acceptQuest(String questId);
    void claimQuest(String questId, String milestoneId);
    void sendQuestEvent(String eventId, int increment);
    /**
     * type is the enum form of the int the game gives to SocialGamingManager.requestImage.
     */
    void requestImage(String imageId, SocialGamingManager.ImageRequestType type, String imageUrl);
}
