/*
 * Native game stand-in: receives InputManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.InputManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InputManager.class)
public class ShadowInputManager {
    @Implementation
    protected static void fireOnDeviceConnected(String moduleIdentifier, String deviceId) {
        NativeGame.record("fireOnDeviceConnected", moduleIdentifier, deviceId);
    }

    @Implementation
    protected static void fireOnDeviceDisconnected(String moduleIdentifier, String deviceId) {
        NativeGame.record("fireOnDeviceDisconnected", moduleIdentifier, deviceId);
    }
}
