/*
 * Runs the social gaming backend's requestAchievements() on whichever thread executes this
 * Runnable.
 */
package com.hg.framework.manager;

final class RequestAchievementsTask implements Runnable {

    final SocialGamingBackend backend;

    RequestAchievementsTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.requestAchievements();
    }

}
