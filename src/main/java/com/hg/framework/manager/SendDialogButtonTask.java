/*
 * Defers reporting a dialog button press, identified by the int buttonId, to the thread running
 * the task.
 */
package com.hg.framework.manager;

final class SendDialogButtonTask implements Runnable {

    final DialogBackend backend;
    final int buttonId;

    SendDialogButtonTask(DialogBackend backend, int buttonId) {
        this.backend = backend;
        this.buttonId = buttonId;
    }

    @Override
    public void run() {
        backend.sendDialogButtonPressed(buttonId);
    }

}
