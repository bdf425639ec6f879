/*
 * Handles the result of a Google Play Games milestone claim. On success it hands the returned
 * quest to the GooglePlayQuests backend and fires the claimed event; otherwise it fires the
 * failure event with the quest and milestone IDs the claim was made for.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;
import com.hg.framework.manager.SocialGamingManager;

/**
 * Callback that is invoked when a quest was claimed.
 */
class QuestClaimCallback implements ResultCallback<Quests.ClaimMilestoneResult>
{
    final GooglePlayQuests backend;
    final String questId;
    /**
     * Kept only for the failure report, because the success path passes no milestone on.
     */
    final String milestoneId;
    
    /**
     * Constructor.
     * 
     * @param backend Backend to report to.
     * @param id ID of the quest to claim.
     * @param milestoneId ID of the milestone to claim.
     */
    QuestClaimCallback(GooglePlayQuests backend, String id, String milestoneId)
    {
        this.backend = backend;
        questId = id;
        this.milestoneId = milestoneId;
    }
    
    @Override
    public void onResult(Quests.ClaimMilestoneResult result)
    {
        if(backend.debugLogging)
        {
            FrameworkWrapper.logDebug("SocialGamingBackendGooglePlay(" + backend.backend.getModuleIdentifier() + "): onQuestClaimed()\n" +
                    "    StatusCode: " + result.getStatus().getStatusCode() + "\n" + 
                    "    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        int code = result.getStatus().getStatusCode();
        Quest quest = result.getQuest();
        Milestone milestone = result.getMilestone();
        // The milestone is checked for null but not otherwise used here, and a missing quest or
        // milestone counts as a failure even with an OK status.
        if(code == GamesStatusCodes.STATUS_OK && quest != null && milestone != null)
        {
            backend.notifyQuestReceived(quest);
            // The backend receives the quest before the claimed event fires, and the event carries
            // the returned quest's ID.
            SocialGamingManager.fireOnQuestClaimed(backend.backend.getModuleIdentifier(), quest.getQuestId());
        }
        else
        {
            SocialGamingManager.fireOnFailedToClaimQuest(backend.backend.getModuleIdentifier(), questId, milestoneId);
        }
    }
}
