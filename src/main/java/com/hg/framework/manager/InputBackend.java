package com.hg.framework.manager;

/**
 * An input module reporting game controllers, driven by InputManager on the UI thread.
 */
public interface InputBackend {
    void init();
    void dispose();
}
