/*
 * Native game stand-in: receives BillingManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.billing.BillingError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BillingManager.class)
public class ShadowBillingManager {
    @Implementation
    protected static void fireOnInAppPurchaseSupported(String moduleIdentifier, boolean supported) {
        NativeGame.record("fireOnInAppPurchaseSupported", moduleIdentifier, supported);
    }

    @Implementation
    protected static void fireCreateNativeItemInformation(String moduleIdentifier, String itemIdentifier, String name, String price) {
        NativeGame.record("fireCreateNativeItemInformation", moduleIdentifier, itemIdentifier, name, price);
    }

    @Implementation
    protected static void fireOnReceivedItemInformation(String moduleIdentifier) {
        NativeGame.record("fireOnReceivedItemInformation", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnRequestPurchaseSuccess(String moduleIdentifier, String itemIdentifier, int quantity) {
        NativeGame.record("fireOnRequestPurchaseSuccess", moduleIdentifier, itemIdentifier, quantity);
    }

    @Implementation
    protected static void fireOnRequestPurchaseFailure(String moduleIdentifier, String itemIdentifier, BillingError error) {
        NativeGame.record("fireOnRequestPurchaseFailure", moduleIdentifier, itemIdentifier, error);
    }

    @Implementation
    protected static void fireOnTransactionRestored(String moduleIdentifier, String itemIdentifier, int quantity) {
        NativeGame.record("fireOnTransactionRestored", moduleIdentifier, itemIdentifier, quantity);
    }
}
