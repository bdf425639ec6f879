/*
 * Adapts Google Play Games services to the framework's SocialGamingBackend. Each public action
 * checks sign-in through a GameHelper obtained from GameHelperManager. It then either forwards to
 * a per-feature handler (achievements, leaderboards, requests, quests) or reports failure through
 * SocialGamingManager. init must run before any other call, because it creates the handlers, the
 * pending-image list, the activity-result codes and the helper. The request and quest listeners
 * are static and shared by every instance; they are registered with the API on sign-in and
 * unregistered when services stop or the last request handler is disposed. Screen results come
 * back through onActivityResult, and player images come back through ImageLoadCallback.
 */
package com.hg.framework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.games.GameHelper;
import com.hg.framework.manager.SocialGamingBackend;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingRequest;
import com.hg.framework.manager.SocialGamingScore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class SocialGamingBackendGooglePlay implements SocialGamingBackend, GameHelper.GameHelperListener, IActivityResultListener {
    
    /**
     * Shared by all instances and created by the first init that finds it null. Each instance adds
     * its own request handler, so one registration with the API fans incoming requests out to
     * every live backend.
     */
    private static RequestListenerDispatcher requestListener;
    /**
     * Shared in the same way as requestListener. Its registration state lives in the static
     * GooglePlayQuests.QuestListener.enabled flag, not in this class.
     */
    private static GooglePlayQuests.QuestListener questListener;
    
    /**
     * Static so that a second instance signing in does not register the shared request dispatcher
     * with the API a second time. It is reset to false in detachListeners and when init creates a
     * new dispatcher.
     */
    private static boolean listenersAttached = false;
    
    private final String moduleIdentifier;
    private final boolean debugLogs;
    /**
     * Bit-OR of one horizontal and one vertical Gravity flag, computed once in the constructor and
     * applied to the API client on every successful sign-in.
     */
    private final int popupGravity;
    private final HashMap<String, String> properties;
    
    /**
     * Each code is a separate PluginRegistry registration of this object, made in init.
     * onActivityResult compares the incoming request code against them to choose the handler, and
     * dispose unregisters all four.
     */
    private int requestsActivityCode, requestsDataCode, questsActivityCode, questsDataCode;
    
    private GameHelper gameHelper;
    
    private GooglePlayRequests requestHandler;
    private GooglePlayAchievements achievementHandler;
    private GooglePlayLeaderboardHelper leaderboardHandler;
    private GooglePlayQuests questHandler;
    
    /**
     * Holds each image callback from the moment it is issued until its onImageLoaded removes it,
     * so an outstanding load always has a live reference.
     */
    private ArrayList<ImageLoadCallback> pendingImageRequests;
    
    
    
    /**
     * Only reads configuration here. No Play Services work happens until init and sign-in.
     */
    public SocialGamingBackendGooglePlay(String moduleIdentifier, HashMap<String, String> properties) {
        this.moduleIdentifier = moduleIdentifier;
        this.debugLogs = FrameworkWrapper.getBooleanProperty("googleplay.debug.logs", properties, false);
        this.popupGravity = parsePopupGravity(properties);
        this.properties = properties;
        
        // These two checks can only switch the shared GameHelperManager flags on. A false or
        // missing property leaves whatever another module already set.
        if (FrameworkWrapper.getBooleanProperty("googleplay.request.game.api", properties, false)) {
            GameHelperManager.gamesApiRequested = true;
        }
        if (FrameworkWrapper.getBooleanProperty("googleplay.request.cloud.api", properties, false)) {
            GameHelperManager.snapshotsApiRequested = true;
        }
    }
    
    /**
     * Unknown or missing values fall back to centring. For example, horizontal "left" with
     * vertical "bottom" yields START | BOTTOM, while the defaults "center" and "top" yield
     * CENTER_HORIZONTAL | TOP. A vertical value of "center" or any other text gives
     * CENTER_VERTICAL.
     */
    private int parsePopupGravity(HashMap<String, String> properties) {
        String hProp = FrameworkWrapper.getStringProperty("googleplay.popup.gravity.horizontal", properties, "center");
        String vProp = FrameworkWrapper.getStringProperty("googleplay.popup.gravity.vertical", properties, "top");
        
        int hGravity;
        int vGravity;
        
        if ("left".equals(hProp)) {
            hGravity = Gravity.START;
        } else if ("right".equals(hProp)) {
            hGravity = Gravity.END;
        } else {
            hGravity = Gravity.CENTER_HORIZONTAL;
        }
        
        if ("top".equals(vProp)) {
            vGravity = Gravity.TOP;
        } else if ("bottom".equals(vProp)) {
            vGravity = Gravity.BOTTOM;
        } else {
            vGravity = Gravity.CENTER_VERTICAL;
        }
        
        return hGravity | vGravity;
    }
    
    /**
     * Called from onSignInSucceeded with the freshly connected client. The static flags make
     * repeated sign-ins, or several instances signing in, register each shared listener at most
     * once.
     */
    private void attachListeners(GoogleApiClient apiClient) {
        checkMainThread();
        
        if (!listenersAttached && requestListener != null) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): attach Request Listener\n    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            Games.Requests.registerRequestListener(apiClient, requestListener);
            listenersAttached = true;
        }
        
        // The quest guard reads a flag owned by GooglePlayQuests.QuestListener, so that class and
        // this one must agree on its meaning.
        if (!GooglePlayQuests.QuestListener.enabled && questListener != null) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): attach Quest Listener\n    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            Games.Quests.registerQuestUpdateListener(apiClient, questListener);
            GooglePlayQuests.QuestListener.enabled = true;
        }
    }
    
    /**
     * Reverses attachListeners. It is reached when Play Services stop, or from dispose once no
     * request handler remains, and it handles the quest listener in the same pass.
     */
    private void detachListeners() {
        checkMainThread();
        
        if (listenersAttached && requestListener != null) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): detach Request Listener\n    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            GoogleApiClient apiClient = getApiClient();
            
            // The API call is made only on a connected client, but the flag is cleared either way,
            // so the next sign-in registers the listener again.
            if (apiClient != null && apiClient.isConnected()) {
                Games.Requests.unregisterRequestListener(getApiClient());
            }
            listenersAttached = false;
        }

        if (GooglePlayQuests.QuestListener.enabled && questListener != null) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): detach Quest Listener\n    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            GoogleApiClient apiClient = getApiClient();
            
            if (apiClient != null && apiClient.isConnected()) {
                Games.Quests.unregisterQuestUpdateListener(getApiClient());
            }
            
            
            GooglePlayQuests.QuestListener.enabled = false;
        }
    }
    
    /**
     * All three must hold. A disposed backend has gameHelper set to null and therefore counts as
     * signed out.
     */
    private boolean isAuthorized() {
        return gameHelper != null
                && gameHelper.getApiClient() != null
                && gameHelper.isSignedIn();
    }
    
    /**
     * The thread check is enforced only when debug logs are enabled. In normal builds this method
     * does nothing, so callers on other threads are not stopped.
     */
    void checkMainThread() {
        if (debugLogs && !FrameworkWrapper.isRunningOnMainThread()) {
            throw new IllegalStateException("This method must be called from the main UI thread.");
        }
    }
    
    void firePlayerCreated(Player player) {
        // A null player is ignored without firing any event.
        if (player == null) return;
        
        Uri photoUri = player.getIconImageUri();
        
        // A player without an icon is reported with an empty URL instead of null, matching
        // onSignInSucceeded.
        String photoUrl = photoUri != null ? photoUri.toString() : "";
        
        SocialGamingManager.fireOnCreatePlayer(this.moduleIdentifier, player.getPlayerId(), 
                player.getDisplayName(), photoUrl);
    }
    
    @Override
    public void acceptQuest(String questId) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): acceptQuest()\n"
                    + "    Quest Id: " + questId + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // Like the other quest and request actions, a call made while signed out is dropped
        // without any event. Score and achievement calls instead fire a failure event.
        if (isAuthorized()) {
            questHandler.acceptQuest(questId);
        }
    }
    
    @Override
    public void acceptRequest(String requestId) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): acceptRequest()\n"
                    + "    Request Id: " + requestId + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            requestHandler.acceptRequest(requestId);
        }
    }
    
    GoogleApiClient getApiClient() {
        return gameHelper != null ? gameHelper.getApiClient() : null;
    }
    
    int getRequestsActivityCode() {
        return requestsActivityCode;
    }
    
    @Override
    public void claimQuest(String questId, String milestoneId) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): claimQuest()\n"
                    + "    Quest Id: " + questId + "\n"
                    + "    Milestone Id: " + milestoneId + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            questHandler.claimMilestone(questId, milestoneId);
        }
    }
    
    int getQuestsActivityCode() {
        return questsActivityCode;
    }
    
    @Override
    public void dismissRequest(String requestId) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): dismissRequest()\n"
                    + "    Request Id: " + requestId + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            requestHandler.dismissRequest(requestId);
        }
    }
    
    /**
     * Undoes init in reverse. It first removes this instance's handlers from the shared
     * dispatchers. It tears down API registration only when no other instance still has a request
     * handler, then releases the four result codes and the sign-in listener.
     */
    @Override
    public void dispose() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): dispose()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        requestListener.removeListener(requestHandler);
        questListener.removeListener(questHandler);
        // Only the request dispatcher's size is checked, and detachListeners then removes the
        // quest listener too. The quest registration therefore lasts exactly as long as the
        // request one.
        if (requestListener.size() == 0) {
            detachListeners();
        }
        PluginRegistry.unregisterActivityResultListener(requestsActivityCode);
        PluginRegistry.unregisterActivityResultListener(requestsDataCode);
        PluginRegistry.unregisterActivityResultListener(questsActivityCode);
        PluginRegistry.unregisterActivityResultListener(questsDataCode);
        
        GameHelperManager.getInstance().removeSignInListener(this);
        // Clearing the helper makes isAuthorized false, so later action calls fall into their
        // signed-out branches, and login reports failure.
        gameHelper = null;
    }
    
    int getRequestsDataCode() {
        return requestsDataCode;
    }
    
    public ArrayList<GameRequest> getGameRequests() {
        return gameHelper != null ? gameHelper.getRequests() : null;
    }
    
    public String getModuleIdentifier() {
        return moduleIdentifier;
    }
    
    @Override
    public void getRequests(boolean refresh) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): getRequests()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            requestHandler.loadRequests(refresh);
        }
    }
    
    /**
     * Order matters. Handlers must exist before they are added to the dispatchers at the end, and
     * the result codes must exist before any screen is launched. setMaxAutoSignInAttempts runs
     * before the helper is fetched, so the limit is in place when sign-in starts.
     */
    @Override
    public void init() {
        this.pendingImageRequests = new ArrayList<>();
        this.achievementHandler = new GooglePlayAchievements(this, properties, debugLogs);
        this.leaderboardHandler = new GooglePlayLeaderboardHelper(this, properties, debugLogs);
        this.requestHandler = new GooglePlayRequests(this, debugLogs);
        this.questHandler = new GooglePlayQuests(this, debugLogs);
        
        // Each call returns a new code routed back to this object, giving four distinct values
        // that onActivityResult tells apart.
        this.requestsActivityCode = PluginRegistry.registerActivityResultListener(this);
        this.requestsDataCode = PluginRegistry.registerActivityResultListener(this);
        this.questsActivityCode = PluginRegistry.registerActivityResultListener(this);
        this.questsDataCode = PluginRegistry.registerActivityResultListener(this);
        
        // A value of -1, which is also the default when the property is missing, leaves
        // GameHelper's own limit in place.
        int maxSignInAttempts = FrameworkWrapper.getIntegerProperty("googleplay.max.auto.sign.in.attempts", properties, -1);
        if (maxSignInAttempts != -1) {
            GameHelper.setMaxAutoSignInAttempts(maxSignInAttempts);
        }
        
        // Registers this object for sign-in callbacks and returns the shared GameHelper, which
        // every isAuthorized check then relies on.
        this.gameHelper = GameHelperManager.getInstance().addSignInListener(this);
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): init()\n    PopupGravity: " + popupGravity + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // Only the first instance creates a dispatcher. Setting the flag to false at that point
        // keeps it consistent with a dispatcher not yet registered with the API.
        if (requestListener == null) {
            requestListener = new RequestListenerDispatcher();
            listenersAttached = false;
        }
        if (questListener == null) {
            questListener = new GooglePlayQuests.QuestListener(debugLogs);
            GooglePlayQuests.QuestListener.enabled = false;
        }
        // addListener ignores a handler that is already present, so calling init again does not
        // double-deliver requests to this instance.
        requestListener.addListener(requestHandler);
        questListener.addListener(questHandler);
    }
    
    @Override
    public void loadQuests() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): getQuests()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            questHandler.loadQuests();
        }
    }
    
    @Override
    public void login() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): login()\n"
                    + "    Helper: " + gameHelper + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // Without a helper, before init or after dispose, failure is reported at once instead of
        // trying a sign-in.
        if (gameHelper != null) {
            gameHelper.beginUserInitiatedSignIn();
        } else {
            SocialGamingManager.fireOnLoginFailed(moduleIdentifier);
        }
    }
    
    @Override
    public void logout() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): logout()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // The logout event is fired even when no one was signed in, so the caller always gets a
        // reply.
        if (isAuthorized()) {
            gameHelper.signOut();
        }
        
        SocialGamingManager.fireOnLogout(moduleIdentifier);
    }
    
    /**
     * Routes the result by which registered code launched the screen; an unmatched code skips the
     * routing. Both quest codes reach the same handler method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestsActivityCode && requestHandler != null) {
            requestHandler.handleSendRequestResult(resultCode);
        } else if (requestCode == requestsDataCode && requestHandler != null) {
            requestHandler.handleRequestInboxResult(resultCode, data);
        } else if (requestCode == questsActivityCode && questHandler != null) {
            questHandler.handleActivityResult(resultCode, data);
        } else if (requestCode == questsDataCode && questHandler != null) {
            questHandler.handleActivityResult(resultCode, data);
        }
        
        // The result code is forwarded to the helper for every code, matched or not.
        gameHelper.onActivityResult(resultCode);
    }
    
    @Override
    public void onClosedUI() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onClosedUI()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        SocialGamingManager.fireOnSocialGamingUIClosed(moduleIdentifier);
    }
    
    /**
     * Only unregisters the listeners. Handlers stay in the dispatchers, so the next sign-in can
     * attach again.
     */
    @Override
    public void onPlayServicesWillStop() {
        detachListeners();
    }
    
    @Override
    public void onSignInFailed() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onSignInFailed()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        SocialGamingManager.fireOnLoginFailed(moduleIdentifier);
    }
    
    /**
     * Runs once the helper connects. It configures the client, announces the player, then passes
     * on any requests and quest that arrived with sign-in. It clears them at the end so a later
     * sign-in does not deliver them twice.
     */
    @Override
    public void onSignInSucceeded(GameHelper helper) {
        // Applied on every sign-in, because gravity is a setting on the connected client.
        Games.setGravityForPopups(helper.getApiClient(), popupGravity);
        
        attachListeners(helper.getApiClient());
        // Clears the achievement handler's state so nothing from an earlier session carries into
        // this player.
        achievementHandler.reset();
        
        String playerId = Games.Players.getCurrentPlayerId(helper.getApiClient());
        String displayName = Games.Players.getCurrentPlayer(helper.getApiClient()).getDisplayName();
        Uri photoUri = Games.Players.getCurrentPlayer(helper.getApiClient()).getIconImageUri();
        
        String photoUrl = photoUri != null ? photoUri.toString() : "";
        
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onSignInSucceeded()\n"
                    + "    PlayerID: " + playerId + "\n"
                    + "    PlayerName: " + displayName + "\n"
                    + "    Avatar URL: " + photoUri + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // The player is announced before the login event, so listeners already know the player
        // when onLogin fires for that id.
        SocialGamingManager.fireOnCreatePlayer(moduleIdentifier, playerId, displayName, photoUrl);
        
        // Requests that came with the sign-in are handed over before the login event; the true
        // flag goes with this path.
        requestHandler.handleSelectedRequests(helper.getRequests(), true);

        SocialGamingManager.fireOnLogin(moduleIdentifier, playerId);
        
        // Quests are handled after the login event, unlike requests.
        questHandler.handleQuestUpdate(helper.getQuest());
        
        helper.clearRequestsAndQuest();
    }
    
    @Override
    public void onSignOut() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onSignOut()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        SocialGamingManager.fireOnLogout(moduleIdentifier);
    }
    
    @Override
    public void requestAchievements() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): requestAchievements()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        // When signed out, the failure event still gives the caller a reply.
        if (isAuthorized()) {
            achievementHandler.requestAchievements();
        } else {
            SocialGamingManager.fireOnFailedToReceiveAchievements(this.moduleIdentifier);
        }
    }
    
    @Override
    public void requestImage(String playerIdentifier, SocialGamingManager.ImageRequestType type, String imageURL) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): requestAvatar()\n    PlayerIdentifier: " + playerIdentifier + "\n    ImageURL: " + imageURL + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        ImageLoadCallback callback = new ImageLoadCallback(this.moduleIdentifier, playerIdentifier, type);
        this.pendingImageRequests.add(callback);
        
        if (imageURL.startsWith("content://")) {
            ImageManager imageManager = ImageManager.create(FrameworkWrapper.getActivity());
            imageManager.loadImage(callback, Uri.parse(imageURL));
        } else {
            new ImageDownloadTask(callback).execute(imageURL);
        }
    }
    
    @Override
    public void requestScores(String leaderboardID, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope, boolean includePlayerScore) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): requestScores()\n"
                    + "    Leaderboard: " + leaderboardID + "\n"
                    + "    Leaderboard Context: " + context + "\n"
                    + "    Leaderboard Timescope: " + timescope + "\n"
                    + "    Include Player: " + includePlayerScore + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            leaderboardHandler.loadScores(leaderboardID, context, timescope, includePlayerScore);
        } else {
            SocialGamingManager.fireOnFailedToReceiveScores(this.moduleIdentifier, leaderboardID);
        }
    }
    
    @Override
    public void sendQuestEvent(String eventId, int increment) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): sendQuestEvent()\n"
                    + "    Event Id: " + eventId + "\n"
                    + "    Increment: " + increment + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            questHandler.incrementEvent(eventId, increment);
        }
    }
    
    @Override
    public void sendRequest(SocialGamingRequest.RequestType type, byte[] data, byte[] iconBitmap, String requestDescription) {
        if (debugLogs) {
            FrameworkWrapper.logDebug(new StringBuilder("SocialGamingBackendGooglePlay(): sendRequest()\n")
                    .append("    RequestType: ").append(type == SocialGamingRequest.RequestType.GIFT ? "TYPE_GIFT" : "TYPE_WISH")
                    .append("\n")
                    .append("    Data Size: ").append(data != null ? data.length : 0)
                    .append("\n")
                    .append("    Description: ").append(requestDescription)
                    .append("\n")
                    .append("    Authorized: ").append(isAuthorized())
                    .append("\n")
                    .append("    Thread: ").append(FrameworkWrapper.getThreadInfo())
                    .toString());
        }
        if (isAuthorized()) {
            requestHandler.sendRequest(type, data, iconBitmap, requestDescription);
        }
    }
    
    @Override
    public void sendScore(String leaderboardID, long score) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): sendScore()\n"
                    + "    Leaderboard: " + leaderboardID + "\n"
                    + "    Score: " + score + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            leaderboardHandler.submitScore(leaderboardID, score);
        } else {
            SocialGamingManager.fireOnFailedToSubmitScore(this.moduleIdentifier, leaderboardID, score);
        }
    }
    
    @Override
    public void setAchievementProgress(String achievementID, int percentComplete, boolean updateProgressAlone) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): setAchievementProgress()\n"
                    + "    AchievementId: " + achievementID + "\n"
                    + "    Steps: " + percentComplete + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            // percentComplete is passed on unchanged as the step count.
            achievementHandler.submitAchievementSteps(achievementID, percentComplete);
        } else {
            SocialGamingManager.fireOnFailedToSubmitAchievement(this.moduleIdentifier, achievementID);
        }
    }
    
    @Override
    public void showAchievements() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): showAchievements()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            achievementHandler.showAchievementsUi();
        }
    }
    
    @Override
    public void showLeaderboard(String leaderboardID, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): showLeaderboard()\n"
                    + "    Leaderboard: " + leaderboardID + "\n"
                    + "    Leaderboard Context: " + context + "\n"
                    + "    Leaderboard Timescope: " + timescope + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            // Only the leaderboard id is passed on; context and timescope appear only in the debug
            // log.
            leaderboardHandler.showLeaderboard(leaderboardID);
        }
    }
    
    @Override
    public void showQuests(String questId) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): showQuest()\n"
                    + "    Request Id: " + questId + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            questHandler.showQuests(questId);
        }
    }
    
    @Override
    public void showRequests() {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): showRequests()\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            requestHandler.openRequestInbox();
        }
    }
    
    @Override
    public void unlockAchievement(String achievementID, boolean updateProgressAlone) {
        if (debugLogs) {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): unlockAchievement()\n"
                    + "    AchievementId: " + achievementID + "\n"
                    + "    Authorized: " + isAuthorized() + "\n"
                    + "    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        if (isAuthorized()) {
            achievementHandler.submitAchievement(achievementID);
        } else {
            SocialGamingManager.fireOnFailedToSubmitAchievement(this.moduleIdentifier, achievementID);
        }
    }
    
    
    
    /**
     * Fans the single API request listener out to every registered GooglePlayRequests handler, in
     * the order they were added.
     */
    private class RequestListenerDispatcher implements OnRequestReceivedListener {
        
        private ArrayList<GooglePlayRequests> listeners = new ArrayList<GooglePlayRequests>();
        
        int size() {
            return listeners.size();
        }
        
        void addListener(GooglePlayRequests handler) {
            // Null handlers and duplicates are rejected, so each handler receives each event at
            // most once.
            if (!listeners.contains(handler) && handler != null) {
                listeners.add(handler);
            }
        }
        
        void removeListener(GooglePlayRequests handler) {
            listeners.remove(handler);
        }
        
        @Override
        public void onRequestReceived(GameRequest request) {
            // A null request is dropped before logging or dispatch.
            if (request == null) return;
            
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onRequestReceived()\n"
                        + "    RequestID: " + request.getRequestId() + "\n"
                        + "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            for (GooglePlayRequests handler : listeners) {
                handler.handleIncomingRequest(request);
            }
            
        }
        
        @Override
        public void onRequestRemoved(String requestId) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onRequestRemoved()\n"
                        + "    RequestID: " + requestId + "\n"
                        + "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            for (GooglePlayRequests handler : listeners) {
                handler.removeRequest(requestId);
            }
        }
    }
    
    /**
     * Turns a loaded Drawable into PNG bytes plus its size for SocialGamingManager. It is used
     * both by ImageManager and by ImageDownloadTask.
     */
    private class ImageLoadCallback implements ImageManager.OnImageLoadedListener {
        
        private String playerIdentifier;
        private String moduleIdentifier;
        private SocialGamingManager.ImageRequestType imageType;
        
        ImageLoadCallback(String moduleIdentifier, String playerIdentifier, SocialGamingManager.ImageRequestType type) {
            this.moduleIdentifier = moduleIdentifier;
            this.playerIdentifier = playerIdentifier;
            this.imageType = type;
        }
        
        @Override
        public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
            if (debugLogs) {
                FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(): onImageLoaded()\n"
                        + "    URI: " + uri + "\n"
                        + "    Drawable: " + drawable + "\n"
                        + "    Is requested drawable: " + isRequestedDrawable + "\n"
                        + "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            // Any failure reports width and height -1 with null data: a null drawable, a drawable
            // that is not a BitmapDrawable (the cast throws and is caught), a null bitmap or a
            // failed compress. A 64x64 avatar instead reports 64, 64 and its PNG bytes.
            if (drawable != null) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
                        SocialGamingManager.fireOnImageLoaded(this.moduleIdentifier, this.playerIdentifier, this.imageType, bitmap.getWidth(), bitmap.getHeight(), baos.toByteArray());
                        // Each path removes the callback exactly once, ending the reference held
                        // in pendingImageRequests.
                        SocialGamingBackendGooglePlay.this.pendingImageRequests.remove(this);
                        return;
                    }
                } catch (Exception e) {
                    FrameworkWrapper.logError("Failed to process avatar image: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            SocialGamingManager.fireOnImageLoaded(this.moduleIdentifier, this.playerIdentifier, this.imageType, -1, -1, null);
            SocialGamingBackendGooglePlay.this.pendingImageRequests.remove(this);
        }
        
    }
    
    /**
     * Downloads a non-content URL off the main thread and hands the result to the callback in
     * onPostExecute, on the main thread.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        
        private ImageLoadCallback callback;
        private Uri uri;
        private Bitmap bitmap;
        
        ImageDownloadTask(ImageLoadCallback callback) {
            this.callback = callback;
        }
        
        @Override
        protected Bitmap doInBackground(String... params) {
            String src = params[0];
            this.uri = Uri.parse(src);
            
            try {
                URL url = new URL(src);
                // If the URL or decoding fails, bitmap stays null. Callers still get a callback in
                // onPostExecute. A failed decode returns null, so the stream is closed either way.
                InputStream stream = url.openStream();
                this.bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                FrameworkWrapper.logError("SocialGamingBackendGooglePlay: DownloadImageTask Error "
                        + e.getMessage());
            }
            return this.bitmap;
        }
        
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed download still reaches the callback. The BitmapDrawable then wraps a null
            // bitmap, getBitmap returns null, and the callback reports -1, -1 and null data.
            this.callback.onImageLoaded(this.uri, new BitmapDrawable(FrameworkWrapper.getActivity().getResources(), this.bitmap), true);
        }
    }
}
