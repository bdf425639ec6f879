/*
 * Native game stand-in: receives AdManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.AdManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdManager.class)
public class ShadowAdManager {
    @Implementation
    protected static void fireOnPressRemoveAdButton(String moduleIdentifier) {
        NativeGame.record("fireOnPressRemoveAdButton", moduleIdentifier);
    }
}
