/*
 * Runs the social gaming backend's init() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class InitSocialGamingTask implements Runnable {

    final SocialGamingBackend backend;

    InitSocialGamingTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.init();
    }

}
