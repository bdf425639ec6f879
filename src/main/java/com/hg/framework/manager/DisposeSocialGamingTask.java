/*
 * Runs the social gaming backend's dispose() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class DisposeSocialGamingTask implements Runnable {

    final SocialGamingBackend backend;

    DisposeSocialGamingTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.dispose();
    }

}
