/*
 * Stand-in for Google Play games services (not served): hears of quests the player completes.
 */
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
