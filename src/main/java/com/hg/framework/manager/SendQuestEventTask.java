/*
 * Defers sending a quest event for eventId with the given increment to whichever thread runs this
 * task; both values are fixed at construction.
 */
package com.hg.framework.manager;

final class SendQuestEventTask implements Runnable {

    final SocialGamingBackend backend;
    final String eventId;
    final int increment;

    SendQuestEventTask(SocialGamingBackend backend,
                         String eventId, int increment) {
        this.backend = backend;
        this.eventId = eventId;
        this.increment = increment;
    }

    @Override
    public void run() {
        backend.sendQuestEvent(eventId, increment);
    }

}
