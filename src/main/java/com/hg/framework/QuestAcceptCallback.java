/*
 * Handles the result of a Google Play Games quest accept request. On success it hands the returned
 * quest to the GooglePlayQuests backend and then fires the accepted event; otherwise it fires the
 * failure event with the ID the request was made for.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;
import com.hg.framework.manager.SocialGamingManager;

/**
 * Callback that is invoked when a quest was accepted.
 */
class QuestAcceptCallback implements ResultCallback<Quests.AcceptQuestResult>
{
    final GooglePlayQuests backend;
    /**
     * Used only in the failure report, since the result's quest may then be null.
     */
    final String questId;
    
    /**
     * Constructor.
     * 
     * @param backend Backend to report to.
     * @param id ID of the quest to accept.
     */
    QuestAcceptCallback(GooglePlayQuests backend, String id)
    {
        this.backend = backend;
        this.questId = id;
    }
    
    @Override
    public void onResult(Quests.AcceptQuestResult result)
    {
        if(backend.debugLogging)
        {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(" + backend.backend.getModuleIdentifier() + "): onQuestAccepted()\n" +
                    "    StatusCode: " + result.getStatus().getStatusCode() + "\n" + 
                    "    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        int code = result.getStatus().getStatusCode();
        Quest quest = result.getQuest();
        // Success needs both an OK status and a quest, so an OK status with no quest is reported
        // as a failure.
        if(code == GamesStatusCodes.STATUS_OK && quest != null)
        {
            backend.notifyQuestReceived(quest);
            // The event carries the ID read from the returned quest, not the stored questId.
            SocialGamingManager.fireOnQuestAccepted(backend.backend.getModuleIdentifier(), quest.getQuestId());
        }
        else
        {
            SocialGamingManager.fireOnFailedToAcceptQuest(backend.backend.getModuleIdentifier(), questId);
        }
    }
}
