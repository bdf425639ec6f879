/*
 * Native game stand-in: receives DialogManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.DialogManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DialogManager.class)
public class ShadowDialogManager {
    @Implementation
    protected static void fireOnDialogClosed(String moduleIdentifier, boolean positive) {
        NativeGame.record("fireOnDialogClosed", moduleIdentifier, positive);
    }
}
