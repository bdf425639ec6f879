/*
 * Runnable that, when run, calls notifyResult(false) on the GameHelper it was built with.
 */
package com.google.games;

class GameHelperRunnable implements Runnable {
    final GameHelper helper;

    GameHelperRunnable(GameHelper gameHelper) {
        this.helper = gameHelper;
    }

    public void run() {
        this.helper.notifyResult(false);
    }
}
