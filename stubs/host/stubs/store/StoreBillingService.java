/*
 * Stand-in for the store's in-app billing service (not served): a BillingServiceInterface binder
 * that Robolectric hands to bindService for the intent the billing backend binds. It keeps its
 * own item list and the purchases it made, and answers unpaid: billing is supported, known items
 * have details, the purchase screen ends cancelled and there is nothing to restore. Only a test
 * can make it answer paid, by overriding pay in the test.
 */
package stubs.store;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import store.billing.service.api.BillingServiceInterface;

import static org.robolectric.Shadows.shadowOf;

public class StoreBillingService extends BillingServiceInterface.Stub {
    private static final String STORE_PACKAGE = "ir.mservices.market";

    /** Product id, title, price. */
    private static final String[][] ITEMS = {
        { "gold_pack", "Gold Pack", "$0.99" },
        { "no_ads", "No Ads", "$2.99" },
    };

    /** The purchases made, by product id: purchase data, signature and token. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    /** Robolectric hands the store to bindService for the billing service's intent. */
    public static StoreBillingService serve(StoreBillingService store) {
        Intent bind = new Intent(STORE_PACKAGE + ".InAppBillingService.BIND").setPackage(STORE_PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(STORE_PACKAGE, StoreBillingService.class.getName()), store);
        return store;
    }

    /**
     * The purchase screen that the caller started with the last buy intent: it returns its result
     * to the caller, cancelled unless a test made the store answer paid.
     */
    public void showPurchaseScreen(Activity caller) throws Exception {
        ShadowActivity.IntentSenderRequest request = shadowOf(caller).getLastIntentSenderRequest();
        Intent buyIntent = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        String sku = buyIntent.getStringExtra("sku");
        Intent result = new Intent();
        int resultCode = pay(sku, result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        shadowOf(caller).callOnActivityResult(request.requestCode, resultCode, result);
    }

    /** The purchase screen's answer: the player cancels, unpaid. */
    protected boolean pay(String sku, Intent result) throws Exception {
        result.putExtra("RESPONSE_CODE", 1);
        return false;
    }

    /** Keeps a purchase, with its data, signature and token, for restore and consume. */
    protected synchronized void own(String sku, String data, String signature, String token) {
        owned.put(sku, new String[] { data, signature, token });
    }

    private static String[] item(String sku) {
        for (String[] item : ITEMS) {
            if (item[0].equals(sku)) {
                return item;
            }
        }
        return null;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
        if (ids == null) {
            return response(5);
        }
        ArrayList<String> details = new ArrayList<String>();
        try {
            for (String id : ids) {
                String[] item = item(id);
                if (item != null) {
                    details.add(new JSONObject().put("productId", item[0]).put("type", "inapp")
                            .put("title", item[1]).put("price", item[2]).toString());
                }
            }
        } catch (JSONException e) {
            return response(6);
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (item(sku) == null) {
            return response(4);
        }
        if (owned.containsKey(sku)) {
            return response(7);
        }
        Intent screen = new Intent(STORE_PACKAGE + ".PURCHASE").setPackage(STORE_PACKAGE).putExtra("sku", sku);
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>(owned.keySet());
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
            if (purchase.getValue()[2].equals(purchaseToken)) {
                owned.remove(purchase.getKey());
                return 0;
            }
        }
        return 8;
    }
}
