/*
 * Runs the social gaming backend's logout() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class LogoutSocialGamingTask implements Runnable {

    final SocialGamingBackend backend;

    LogoutSocialGamingTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.logout();
    }

}
