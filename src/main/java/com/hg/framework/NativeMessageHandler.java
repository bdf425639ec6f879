package com.hg.framework;

/**
 * Calls back into the native game: objectId and callbackId name the game's receiver, which gets the
 * message, its string arguments and, for HTTP responses, the received bytes.
 */
public class NativeMessageHandler {
    public static native void fireNativeCallback(int objectId, int callbackId, String message);

    public static native void fireNativeCallback(int objectId, int callbackId, String message, String[] args);

    public static native void fireNativeCallback(int objectId, int callbackId, String message, String[] args, byte[] data);
}
