/*
 * Stand-in for Google Play games services (not served): the game's quests and the player's progress,
 * in memory. Tests set up a quest with define(); it is open, the player accepts it, the count of its
 * event (Games.Events) completes its milestone, and the player claims the milestone.
 */
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Quests {

    public static class LoadQuestsResult extends Result {
        private final QuestBuffer quests;

        LoadQuestsResult(QuestBuffer quests) {
            super(GamesStatusCodes.STATUS_OK);
            this.quests = quests;
        }

        public QuestBuffer getQuests() {
            return quests;
        }
    }

    public static class AcceptQuestResult extends Result {
        private final Quest quest;

        AcceptQuestResult(Quest quest) {
            super(quest != null ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR);
            this.quest = quest;
        }

        public Quest getQuest() {
            return quest;
        }
    }

    public static class ClaimMilestoneResult extends Result {
        private final Quest quest;

        ClaimMilestoneResult(Quest quest) {
            super(quest != null ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR);
            this.quest = quest;
        }

        public Quest getQuest() {
            return quest;
        }

        public Milestone getMilestone() {
            return quest != null ? quest.getCurrentMilestone() : null;
        }
    }

    private final LinkedHashMap<String, QuestEntity> quests = new LinkedHashMap<String, QuestEntity>();
    private QuestUpdateListener listener;

    /** Test hook: an open quest of the game whose one milestone needs targetProgress counts of the event. */
    public QuestEntity define(String questId, String name, String description, String eventId, long targetProgress,
            byte[] rewardData) {
        QuestEntity quest = new QuestEntity(questId, name, description,
                new Milestone(questId + "-milestone", eventId, targetProgress, rewardData));
        quests.put(questId, quest);
        return quest;
    }

    QuestEntity find(String questId) {
        return quests.get(questId);
    }

    /**
     * In this stub, sortOrder and forceReload are ignored, so quests come back in the order
     * define() added them, whereas the library sorts them by sortOrder.
     */
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
            boolean forceReload) {
        client.check(false);
        ArrayList<Quest> found = new ArrayList<Quest>();
        for (QuestEntity quest : quests.values()) {
            for (int state : questSelectors) {
                if (quest.state == state) {
                    found.add(quest);
                }
            }
        }
        return new PendingResult<LoadQuestsResult>(new LoadQuestsResult(new QuestBuffer(found)));
    }

    public PendingResult<AcceptQuestResult> accept(GoogleApiClient client, String questId) {
        client.check(false);
        QuestEntity quest = quests.get(questId);
        boolean accepted = quest != null && quest.state == Quest.STATE_OPEN;
        if (accepted) {
            quest.state = Quest.STATE_ACCEPTED;
            quest.milestone.state = Milestone.STATE_NOT_COMPLETED;
        }
        return new PendingResult<AcceptQuestResult>(new AcceptQuestResult(accepted ? quest : null));
    }

    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        client.check(false);
        QuestEntity quest = quests.get(questId);
        boolean claimed = quest != null && quest.milestone.getMilestoneId().equals(milestoneId)
                && quest.milestone.state == Milestone.STATE_COMPLETED_NOT_CLAIMED;
        if (claimed) {
            quest.milestone.state = Milestone.STATE_CLAIMED;
        }
        return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult(claimed ? quest : null));
    }

    /** Counts an event toward accepted quests; a milestone reached completes its quest. */
    public void progress(String eventId, int amount) {
        for (final QuestEntity quest : quests.values()) {
            Milestone milestone = quest.milestone;
            if (quest.state == Quest.STATE_ACCEPTED && milestone.eventId.equals(eventId)) {
                milestone.currentProgress = Math.min(milestone.getTargetProgress(), milestone.currentProgress + amount);
                if (milestone.currentProgress == milestone.getTargetProgress()) {
                    milestone.state = Milestone.STATE_COMPLETED_NOT_CLAIMED;
                    quest.state = Quest.STATE_COMPLETED;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) {
                            listener.onQuestCompleted(quest);
                        }
                    });
                }
            }
        }
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        client.check(false);
        this.listener = listener;
    }

    public void unregisterQuestUpdateListener(GoogleApiClient client) {
        client.check(false);
        listener = null;
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("states", questSelectors);
    }

    /** The quest's screen; its answer carries the quest under "quest". */
    public Intent getQuestIntent(GoogleApiClient client, String questId) {
        return getQuestsIntent(client, Quest.QUEST_STATE_ALL).putExtra("quest", quests.get(questId));
    }
}
