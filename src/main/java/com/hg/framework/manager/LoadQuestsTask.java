/*
 * Runs the social gaming backend's loadQuests() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class LoadQuestsTask implements Runnable {

    final SocialGamingBackend backend;

    LoadQuestsTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.loadQuests();
    }

}
