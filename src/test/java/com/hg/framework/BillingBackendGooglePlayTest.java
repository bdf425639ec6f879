/*
 * Runs the Google Play billing backend through BillingManager against a store service the test
 * installs, and reads the callbacks the game received from the NativeGame record. Each test builds
 * a module from properties holding the developer's public key plus one managed and one consumable
 * item. It then drives requests, idles the main looper or waits for background callbacks, and
 * compares the ordered fire callbacks. The store can answer unpaid through its parent or sign each
 * purchase with a chosen private key, so a purchase signed with another key must be rejected. It
 * also pages restores one purchase at a time to exercise continuation tokens.
 */
package com.hg.framework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.BillingManager;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.game.NativeGame;
import stubs.store.StoreBillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingBackendGooglePlayTest {
    /**
     * Class name of the backend; BillingManager creates the module from this name.
     */
    private static final String BACKEND = "com.hg.framework.BillingBackendGooglePlay";
    private Application app;
    private PayingStore store;
    private KeyPair developer;

    /**
     * The store answering paid, test only: each purchase is signed with the key the test gives,
     * and a restore is answered one purchase a page.
     */
    static class PayingStore extends StoreBillingService {
        /**
         * When null, pay falls back to the parent store; otherwise purchases are signed with this
         * key, which the test swaps between buys.
         */
        PrivateKey key;
        /**
         * Counts signed purchases; it is pre-incremented, so the first order and token end in 1.
         */
        private int orders;

        @Override
        protected boolean pay(String sku, Intent result) throws Exception {
            if (key == null) {
                return super.pay(sku, result);
            }
            String token = "token." + ++orders;
            // The same JSON text is both signed and returned, so the signature covers exactly the
            // bytes the backend receives.
            String data = new JSONObject().put("orderId", "order." + orders).put("packageName", "com.hg.framework.core")
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(data.getBytes());
            String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // Records the purchase with the store before answering, so later restores list it even
            // when its signature will not verify.
            own(sku, data, signed, token);
            result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signed);
            return true;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle all = super.getPurchases(apiVersion, packageName, type, continuationToken);
            // The page index is the continuation token; null means the first page.
            int page = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
            int size = all.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size();
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            for (String list : new String[] { "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST" }) {
                // Math.min clamps both ends, so a page past the end yields empty lists rather than
                // an exception. With two purchases, page 0 returns item 0 and token 1, and page 1
                // returns item 1 and no token.
                answer.putStringArrayList(list, new ArrayList<String>(all.getStringArrayList(list).subList(Math.min(page, size), Math.min(page + 1, size))));
            }
            if (page + 1 < size) {
                answer.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(page + 1));
            }
            return answer;
        }
    }

    @Before
    public void start() throws Exception {
        NativeGame.clear();
        // serve installs the store and returns it, so the test keeps a handle for setting the
        // signing key.
        store = (PayingStore) StoreBillingService.serve(new PayingStore());
        app = Robolectric.buildActivity(Application.class).create().start().resume().get();
        // A fresh key pair for each test: its public half goes into the module and its private
        // half signs the purchases meant to be accepted.
        developer = keyPair();
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A module as the game creates and starts it: the developer key, a managed and a consumable item. */
    private String module(String id) {
        HashMap<String, String> properties = new HashMap<String, String>();
        // The backend receives the X.509-encoded public key as a single Base64 line.
        properties.put("googleplay.developer.key", Base64.encodeToString(developer.getPublic().getEncoded(), Base64.NO_WRAP));
        properties.put("billingmanager.managed.item.0", "NoAds");
        properties.put("billingmanager.managed.item.0.productid", "no_ads");
        properties.put("billingmanager.consumable.item.0", "Gold");
        properties.put("billingmanager.consumable.item.0.productid", "gold_pack");
        BillingManager.createBillingModule(id, BACKEND, properties);
        BillingManager.init(id);
        // Idling delivers what init posted to the main looper before the test goes on.
        idle();
        return id;
    }

    /** Idles the main looper until the game receives the callback from a background task. */
    private static void await(String name) throws InterruptedException {
        // Polls for about five seconds at most, 500 rounds of 10 ms, idling each round because
        // background results reach the game through the main looper. On timeout it returns
        // quietly, and the later assertions fail.
        for (int i = 0; i < 500 && NativeGame.last(name) == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The billing callbacks the game received, in order. */
    private static List<String> fired() {
        List<String> fired = new ArrayList<String>();
        for (NativeGame.Call call : NativeGame.calls) {
            // Only fireOn and fireCreate calls are kept, so log calls do not disturb the ordered
            // comparisons.
            if (call.name.startsWith("fireOn") || call.name.startsWith("fireCreate")) {
                fired.add(call.toString());
            }
        }
        return fired;
    }

    private void buy(String id, String item) throws Exception {
        BillingManager.requestPurchase(id, item);
        // Idles first so the purchase request reaches the store before the store is made to show
        // the purchase screen and answer.
        idle();
        store.showPurchaseScreen(app);
    }

    @Test
    public void unpaidStoreSupportsBillingListsItemsCancelsThePurchaseAndRestoresNothing() throws Exception {
        String id = module("unpaid");
        BillingManager.requestRestoreTransactions(id);
        BillingManager.isBillingSupported(id);
        BillingManager.requestItemInformation(id);
        await("fireOnReceivedItemInformation");
        buy(id, "NoAds");

        List<String> fired = fired();
        // Five callbacks in all and none from the restore request, which finds nothing to restore.
        assertEquals(5, fired.size());
        assertEquals("fireOnInAppPurchaseSupported(unpaid, true)", fired.get(0));
        // Compared as a set, so the two item entries may arrive in either order.
        assertEquals(new HashSet<String>(Arrays.asList("fireCreateNativeItemInformation(unpaid, NoAds, No Ads, $2.99)",
                "fireCreateNativeItemInformation(unpaid, Gold, Gold Pack, $0.99)")), new HashSet<String>(fired.subList(1, 3)));
        assertEquals("fireOnReceivedItemInformation(unpaid)", fired.get(3));
        // With no key set, the parent store answers, and the backend reports that answer as a user
        // cancel.
        assertEquals("fireOnRequestPurchaseFailure(unpaid, NoAds, ERROR_USER_CANCELED)", fired.get(4));
    }

    @Test
    public void moduleWithoutKeyOrItemsIsRefused() {
        HashMap<String, String> keyOnly = new HashMap<String, String>();
        keyOnly.put("googleplay.developer.key", "a2V5");
        // Neither module gets registered, so the support checks below log unknown module and fire
        // nothing.
        BillingManager.createBillingModule("empty", BACKEND, new HashMap<String, String>());
        BillingManager.createBillingModule("keyOnly", BACKEND, keyOnly);
        BillingManager.isBillingSupported("empty");
        BillingManager.isBillingSupported("keyOnly");
        idle();

        List<NativeGame.Call> errors = NativeGame.named("nativeLog");
        // The first log must name both missing settings, the key and the item properties.
        String error = (String) errors.get(0).arg(1);
        assertTrue(error, error.contains("Missing developer key, use googleplay.developer.key to set")
                && error.contains("use either billingmanager.managed.item.<item index> or billingmanager.consumable.item.<item index>"));
        assertEquals("BillingManager: unknown module empty", errors.get(errors.size() - 2).arg(1));
        assertEquals("BillingManager: unknown module keyOnly", errors.get(errors.size() - 1).arg(1));
        assertEquals(0, fired().size());
    }

    @Test
    public void signedPurchaseVerifiesRestoresOnTheStoreBroadcastAndIsConsumed() throws Exception {
        String id = module("paid");
        // A key from another pair, so checking this purchase against the developer's public key
        // fails.
        store.key = keyPair().getPrivate();
        buy(id, "NoAds");
        store.key = developer.getPrivate();
        buy(id, "Gold");
        // Consuming Gold lets the next buy of it succeed again.
        BillingManager.consumePurchase(id, "Gold");
        buy(id, "Gold");
        // The store's purchases-updated broadcast starts the restore that the wait below observes.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        await("fireOnTransactionRestored");
        // The support check runs after the restore has ended, on the same serial executor.
        BillingManager.isBillingSupported(id);
        await("fireOnInAppPurchaseSupported");

        // The purchase signed with another key is neither accepted nor restored; Gold sells again once
        // consumed and is restored from the second page, and the restore ends without an error.
        assertEquals(Arrays.asList("fireOnRequestPurchaseFailure(paid, NoAds, ERROR_DEVELOPER_ERROR)",
                "fireOnRequestPurchaseSuccess(paid, Gold, 1)", "fireOnRequestPurchaseSuccess(paid, Gold, 1)",
                "fireOnTransactionRestored(paid, Gold, 1)", "fireOnInAppPurchaseSupported(paid, true)"), fired());
        // Scans every log line, so a restore error logged anywhere fails the test with that line
        // as the message.
        for (NativeGame.Call log : NativeGame.named("nativeLog")) {
            assertFalse(log.toString(), log.toString().contains("Error restoring purchases"));
        }
    }
}
