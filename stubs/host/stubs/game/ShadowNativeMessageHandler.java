/*
 * Native game stand-in: receives NativeMessageHandler's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.NativeMessageHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeMessageHandler.class)
public class ShadowNativeMessageHandler {
    @Implementation
    protected static void fireNativeCallback(int objectId, int callbackId, String message) {
        NativeGame.record("fireNativeCallback", objectId, callbackId, message);
    }

    @Implementation
    protected static void fireNativeCallback(int objectId, int callbackId, String message, String[] args) {
        NativeGame.record("fireNativeCallback", objectId, callbackId, message, args);
    }

    @Implementation
    protected static void fireNativeCallback(int objectId, int callbackId, String message, String[] args, byte[] data) {
        NativeGame.record("fireNativeCallback", objectId, callbackId, message, args, data);
    }
}
