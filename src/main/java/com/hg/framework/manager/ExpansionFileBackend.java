package com.hg.framework.manager;

/**
 * An expansion file module, driven by ExpansionFileManager on the UI thread.
 */
public interface ExpansionFileBackend {
    void init();
    void dispose();
    void checkForExpansionFiles();
}
