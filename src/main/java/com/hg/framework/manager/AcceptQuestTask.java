/*
 * Wraps acceptQuest for one quest id in a Runnable, so the call happens on whichever thread runs
 * it rather than where it was built.
 */
package com.hg.framework.manager;

final class AcceptQuestTask implements Runnable {

    final SocialGamingBackend backend;
    final String questId;

    AcceptQuestTask(SocialGamingBackend backend,
                      String questId) {
        this.backend = backend;
        this.questId = questId;
    }

    @Override
    public void run() {
        backend.acceptQuest(questId);
    }

}
