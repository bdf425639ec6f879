package com.hg.framework.manager;

/**
 * Task that initializes an input backend.
 */
final class InputInitTask implements Runnable
{
    final InputBackend backend;
    
    /**
     * Holds the backend so init() runs when the task is executed, not when built.
     */
    InputInitTask(InputBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.init();
    }
}
