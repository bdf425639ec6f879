package com.hg.framework.manager;

/**
 * A dialog module, driven by DialogManager on the UI thread.
 */
public interface DialogBackend {
    void init();
    void dispose();
    void sendDialogButtonPressed(int buttonId);
}
