/*
 * Native game stand-in: receives VirtualCurrencyManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.VirtualCurrencyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VirtualCurrencyManager.class)
public class ShadowVirtualCurrencyManager {
    @Implementation
    protected static void fireOnCurrencyUpdate(String moduleIdentifier, int amount) {
        NativeGame.record("fireOnCurrencyUpdate", moduleIdentifier, amount);
    }

    @Implementation
    protected static void fireOnOfferwallClosed(String moduleIdentifier) {
        NativeGame.record("fireOnOfferwallClosed", moduleIdentifier);
    }
}
