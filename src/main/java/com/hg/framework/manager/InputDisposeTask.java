package com.hg.framework.manager;

/**
 * Task that makes the backend dispose itself.
 */
final class InputDisposeTask implements Runnable
{
    final InputBackend backend;
    
    InputDisposeTask(InputBackend backend)
    {
        this.backend = backend;
    }
    /**
     * Disposes on execution; the task keeps its backend reference afterwards.
     */
    @Override
    public void run()
    {
        backend.dispose();
    }
}
