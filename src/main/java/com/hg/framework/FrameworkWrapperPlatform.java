package com.hg.framework;

/**
 * The native game's side of the framework: startup and logging go into the game.
 */
public class FrameworkWrapperPlatform {
    public static native void startup();

    /**
     * level: 0 verbose, 1 debug, 2 info, 3 warning, 4 error.
     */
    public static native void nativeLog(int level, String message);
}
