/*
 * Defers backend.claimQuest for the quest and milestone pair captured at construction until some
 * thread runs this task; the final fields fix both values.
 */
package com.hg.framework.manager;

final class ClaimQuestTask implements Runnable {

    final SocialGamingBackend backend;
    final String questId;
    final String milestoneId;

    ClaimQuestTask(SocialGamingBackend backend,
                   String questId, String milestoneId) {
        this.backend = backend;
        this.questId = questId;
        this.milestoneId = milestoneId;
    }

    @Override
    public void run() {
        backend.claimQuest(questId, milestoneId);
    }

}
