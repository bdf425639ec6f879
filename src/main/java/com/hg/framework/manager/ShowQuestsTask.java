/*
 * Defers showQuests, focused on the quest id captured at construction, to whichever thread runs
 * this task.
 */
package com.hg.framework.manager;

final class ShowQuestsTask implements Runnable {

    final SocialGamingBackend backend;
    final String questId;

    ShowQuestsTask(SocialGamingBackend backend,
                     String questId) {
        this.backend = backend;
        this.questId = questId;
    }

    @Override
    public void run() {
        backend.showQuests(questId);
    }

}
