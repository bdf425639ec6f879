/*
 * Runs the social gaming backend's login() on whichever thread executes this Runnable.
 */
package com.hg.framework.manager;

final class LoginSocialGamingTask implements Runnable {

    final SocialGamingBackend backend;

    LoginSocialGamingTask(SocialGamingBackend backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        backend.login();
    }

}
