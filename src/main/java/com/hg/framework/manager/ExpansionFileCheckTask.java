/*
 * Runnable whose only effect is asking the stored expansion-file backend to check for expansion
 * files when it runs.
 */
package com.hg.framework.manager;

/**
 * Task that checks for expansion files.
 */
final class ExpansionFileCheckTask implements Runnable
{
    final ExpansionFileBackend backend;
    
    ExpansionFileCheckTask(ExpansionFileBackend backend)
    {
        this.backend = backend;
    }
    @Override
    public void run()
    {
        backend.checkForExpansionFiles();
    }
}
