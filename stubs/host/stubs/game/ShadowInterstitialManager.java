/*
 * Native game stand-in: receives InterstitialManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.InterstitialManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InterstitialManager.class)
public class ShadowInterstitialManager {
    @Implementation
    protected static void fireOnInterstitialReceived(String moduleIdentifier) {
        NativeGame.record("fireOnInterstitialReceived", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnRewardedInterstitialReceived(String moduleIdentifier, int rewardAmount) {
        NativeGame.record("fireOnRewardedInterstitialReceived", moduleIdentifier, rewardAmount);
    }

    @Implementation
    protected static void fireOnFailedToReceiveInterstitial(String moduleIdentifier, InterstitialManager.InterstitialErrors error) {
        NativeGame.record("fireOnFailedToReceiveInterstitial", moduleIdentifier, error);
    }

    @Implementation
    protected static void fireOnInterstitialDismissed(String moduleIdentifier) {
        NativeGame.record("fireOnInterstitialDismissed", moduleIdentifier);
    }
}
