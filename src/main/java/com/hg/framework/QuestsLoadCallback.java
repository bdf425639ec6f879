/*
 * Handles the result of loading quests from Google Play Games. On a non-OK status it fires the
 * load failure event and stops. Otherwise it passes every quest in the returned buffer to the
 * GooglePlayQuests backend, releases the buffer and then fires the loaded event. With debug
 * logging on, it collects the status and each quest's ID, name, description and mapped state into
 * one message, logged after the loop.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.Quests;
import com.hg.framework.manager.SocialGamingManager;

/**
 * Callback that is invoked when quests were loaded.
 */
class QuestsLoadCallback implements ResultCallback<Quests.LoadQuestsResult>
{
    final GooglePlayQuests backend;
    
    /**
     * Constructor.
     * 
     * @param backend Backend to report to.
     */
    QuestsLoadCallback(GooglePlayQuests backend)
    {
        this.backend = backend;
    }
    
    @Override
    public void onResult(Quests.LoadQuestsResult result)
    {
        // Stays null when debug logging is off, so no log text is built.
        StringBuffer buffer = null;
        if(backend.debugLogging)
        {
            buffer = new StringBuffer();
            buffer.append("SocialGamingBackendGooglePlay(").append(backend.backend.getModuleIdentifier()).append("): onQuestsLoaded()\n");
            buffer.append("    StatusCode: ").append(result.getStatus().getStatusCode()).append("\n");
            buffer.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
        }
        
        // Returns before getQuests() is called, so on failure no quests reach the backend.
        if(result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
        {
            SocialGamingManager.fireOnFailedToLoadQuests(backend.backend.getModuleIdentifier());
            return;
        }
        
        QuestBuffer questBuffer = result.getQuests();
        int count = questBuffer.getCount();
        for(int i = 0; i < count; i++)
        {
            Quest quest = questBuffer.get(i);
            if(backend.debugLogging && buffer != null)
            {
                buffer.append("\n    Quest: ").append(quest.getQuestId()).append("\n");
                buffer.append("      Name: ").append(quest.getName()).append("\n");
                buffer.append("      Description: ").append(quest.getDescription()).append("\n");
                // mapQuestState is used here only for the log text.
                buffer.append("      State: ").append(backend.mapQuestState(quest));
            }
            
            backend.notifyQuestReceived(quest);
        }
        
        if(backend.debugLogging && buffer != null)
        {
            FrameworkWrapper.logDebug(buffer.toString());
        }
        
        // The release follows the loop, once every quest taken from the buffer has been handled,
        // and the loaded event fires only after every quest has been passed to the backend.
        questBuffer.release();
        SocialGamingManager.fireOnQuestsLoaded(backend.backend.getModuleIdentifier());
    }
}
