/*
 * Connects to an in-app billing service over an Android service binding and reports purchases,
 * restores and errors to BillingManager. Requests that need the service (support check, item
 * details, restore) are wrapped in background tasks; they run at once when a service reference is
 * held, or wait in a queue until onServiceConnected runs them. A purchase result comes back
 * through onActivityResult, where its signature is checked against the configured RSA developer
 * key before success is reported. Tokens of consumable items, from purchases and restores, are
 * kept by product id until consumePurchase spends them. init, onPause/onResume and dispose bind,
 * rebind and release the service and the purchase broadcast receiver.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.billing.AbstractBillingBackend;
import com.hg.framework.manager.billing.BillingError;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import store.billing.service.api.BillingServiceInterface;

public class BillingBackendGooglePlay extends AbstractBillingBackend implements IActivityLifecycleListener, IActivityResultListener, ServiceConnection  {

    /**
     * Base64 RSA public key used to check every purchase signature; the constructor throws if it
     * is missing.
     */
    private final String developerKey;
    /**
     * Tasks created while no service is bound; onServiceConnected runs them in the order they were
     * added, then clears the list.
     */
    private final ArrayList<AsyncTask<BillingServiceInterface, Void, ?>> pendingTasks;

    /**
     * Id from PluginRegistry, passed with each purchase request so that its result reaches
     * onActivityResult.
     */
    private int activityResultListenerId;
    /**
     * Set in onServiceConnected and reset to null on disconnect or dispose; null means new tasks
     * are queued.
     */
    private BillingServiceInterface billingService;
    private IabBroadcastReceiver broadcastReceiver;

    /**
     * Each flag is set on the first call of its request method, so later calls return without
     * starting another task.
     */
    boolean billingSupportChecked;
    boolean itemInfoRequested;
    boolean restoreRequested;

    final boolean debugLogging;

    /**
     * Purchase tokens of consumable items keyed by product id; an entry from a restore or purchase
     * replaces any earlier one for the same product.
     */
    private HashMap<String, String> consumableTokens = new HashMap<String, String>();
    /**
     * Product id of the last purchase the service accepted; used when a result lacks a productId
     * and to name the item in failure events.
     */
    private String pendingProductId;

    public BillingBackendGooglePlay(String identifier, HashMap<String, String> params) {
        super(identifier, params);

        debugLogging = FrameworkWrapper.getBooleanProperty("googleplay.debug.logs", params, false);
        developerKey = FrameworkWrapper.getStringProperty("googleplay.developer.key", params, null);

        pendingTasks = new ArrayList<AsyncTask<BillingServiceInterface,Void,?>>();

        billingSupportChecked = false;
        itemInfoRequested = false;
        restoreRequested = false;

        // Either missing setting is fatal: the error is logged with hints for both property names,
        // then IllegalArgumentException stops creation.
        if (developerKey == null || registeredItems.size() == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("BillingBackendGooglePlay(").append(moduleIdentifier).append("): ctor()\n");
            builder.append("    ERROR creating the plugin");
            if (developerKey == null) {
                builder.append("\n    Missing developer key, use ").append("googleplay.developer.key");
                builder.append(" to set a valid developer key");
            }
            if (registeredItems.size() == 0) {
                builder.append("\n    No items were registered, use either ").append("billingmanager.managed.item");
                builder.append(".<item index> or ").append("billingmanager.consumable.item").append(".<item index> to register items");
            }
            FrameworkWrapper.logError(builder.toString());
            throw new IllegalArgumentException("Failed to create BillingBackend-GooglePlay module: " + moduleIdentifier);
        }
    }

    /**
     * Runs on a background task with the bound service. The three response lists are read in
     * parallel by index, sized by the purchase data list. Returns 0 once the last page, the one
     * without a continuation token, has been read.
     */
    final int restorePurchases(BillingServiceInterface service, String continuationToken) {
        Bundle purchases = BillingRequests.getPurchases(service, continuationToken);

        // A null bundle or a non-zero response code skips all parsing and ends the restore with 6.
        if (purchases != null && BillingRequests.getResponseCode(purchases) == 0) {
            ArrayList<String> ownedSkus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String continueToken = purchases.getString("INAPP_CONTINUATION_TOKEN");

            if (signatureList != null && ownedSkus != null && purchaseDataList != null) {
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);
                    if (verifyPurchase(developerKey, purchaseData, signature)) {
                        try {
                            if (debugLogging) {
                                FrameworkWrapper.logDebug("BillingBackend-GooglePlay: Restoring purchase for item " + sku);
                            }
                            JSONObject jo = new JSONObject(purchaseData);
                            // Token is read from "token", else from "purchaseToken", else a
                            // placeholder; for {"purchaseToken":"abc"} the result is "abc".
                            String token = jo.optString("token", jo.optString("purchaseToken","<unknown token>"));
                            
                            // Fired with quantity 1 for each verified purchase, before any token
                            // is stored.
                            BillingManager.fireOnTransactionRestored(moduleIdentifier, getItemIdentifier(sku), 1);
                            
                            // Only consumable tokens are kept, since consumePurchase is the only
                            // reader of the map.
                            if (isConsumableItem(sku)) {
                                consumableTokens.put(sku, token);
                            }
                        } catch (JSONException e) {
                            FrameworkWrapper.logError("BillingBackend-GooglePlay: exception parsing the server response: " + e.getMessage());
                        }
                    } else {
                        FrameworkWrapper.logError("BillingBackend-GooglePlay: Failed to restore purchase for item " + sku + ": Signature verification failed");
                    }
                }
            } else {
                FrameworkWrapper.logError("BillingBackend-GooglePlay: error restoring transactions: Invalid data");
            }

            if (continueToken == null) {
                return 0;
            }
            // Fetches the next page with the token the service returned; its result is the restore's.
            return restorePurchases(service, continueToken);
        }
        return 6;
    }

    /**
     * Bind intent is limited to one package, so only that app's service can answer;
     * BIND_AUTO_CREATE starts it if needed, and callbacks arrive on this object.
     */
    private void bindBillingService() {
        Activity activity = FrameworkWrapper.getActivity();
        Intent intent = new Intent("ir.mservices.market.InAppBillingService.BIND");
        intent.setPackage("ir.mservices.market");
        activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    private void executeOrQueue(AsyncTask<BillingServiceInterface, Void, ?> task) {
        // Field is read once into a local so the null check and the execute use the same
        // reference.
        BillingServiceInterface service = billingService;
        if (service == null) {
            pendingTasks.add(task);
        } else {
            task.execute(service);
        }
    }

    /**
     * Empty data, key or signature fail at once; a key that cannot be parsed also fails.
     */
    private boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            FrameworkWrapper.logError("Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key = createPublicKey(base64PublicKey);
        if (key != null) {
            return verifySignature(key, signedData, signature);
        }
        return false;
    }

    /**
     * Checks an SHA1withRSA signature over the data's bytes in the platform default charset; any
     * exception, such as bad Base64 in the signature, yields false.
     */
    private boolean verifySignature(PublicKey publicKey, String data, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(data.getBytes());
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                FrameworkWrapper.logError("Error verifying purchase");
                return false;
            }
        } catch (Exception e) {
            FrameworkWrapper.logError("Exception verifying purchase: " + e.getMessage());
            return false;
        }

        return true;
    }

    private void registerPurchaseReceiver() {
        // One receiver instance is kept and reused on later registrations.
        if (broadcastReceiver == null) {
            broadcastReceiver = new IabBroadcastReceiver(moduleIdentifier, debugLogging);
        }
        IntentFilter purchaseFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        FrameworkWrapper.getActivity().registerReceiver(broadcastReceiver, purchaseFilter);
    }

    /**
     * Key must be the Base64 form of an X.509 SubjectPublicKeyInfo encoding; a decode or parse
     * error is logged and gives null.
     */
    private PublicKey createPublicKey(String base64PublicKey) {
        try {
            byte[] decodeKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePublic(new X509EncodedKeySpec(decodeKey));
        } catch (Exception e) {
            FrameworkWrapper.logError("Error generating public key: " + e.getMessage());
            return null;
        }
    }

    private void unbindBillingService() {
        try {
            // Unbinding happens only while a service reference is held; an unbind of an
            // unregistered connection is caught and logged.
            if (billingService != null) {
                FrameworkWrapper.getActivity().unbindService(this);
            }
        } catch (IllegalArgumentException e) {
            FrameworkWrapper.logError("Tried to unbind from a non-registered service");
        }
    }

    private void unregisterPurchaseReceiver() {
        if (broadcastReceiver != null) {
            FrameworkWrapper.getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void consumePurchase(String itemId) {
        // Token map is keyed by product id, so the item id is mapped first.
        String productId = getProductIdentifier(itemId);

        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): consumePurchase()\n    Item Identifier: " + productId + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // Removing the token means a second consume of the same product does nothing until a new
        // purchase or restore stores a token; no event is fired here.
        String token = consumableTokens.remove(productId);
        if (token != null) {
            BillingRequests.consumePurchase(billingService, token);
        }
    }

    @Override
    public void dispose() {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): dispose()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        // Reverses init: receiver, lifecycle listener and result listener are released, then the
        // service is unbound and its reference dropped.
        unregisterPurchaseReceiver();
        PluginRegistry.unregisterActivityLifecycleListener(this);
        PluginRegistry.unregisterActivityResultListener(activityResultListenerId);

        if (billingService != null) {
            FrameworkWrapper.getActivity().unbindService(this);
            billingService = null;
        }
    }

    @Override
    public void init() {
        // Listener id is obtained before binding so it is set before any purchase request can use
        // it.
        activityResultListenerId = PluginRegistry.registerActivityResultListener(this);
        bindBillingService();
        PluginRegistry.registerActivityLifecycleListener(this);
        registerPurchaseReceiver();

        if (debugLogging) {
            StringBuilder builder = new StringBuilder();
            builder.append("BillingBackendGooglePlay(").append(moduleIdentifier).append("): init()\n");
            appendItemInfo(builder);
            // Debug log prints the developer key in full.
            builder.append("    Developer Key: ").append(developerKey).append("\n");
            builder.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
            FrameworkWrapper.logDebug(builder.toString());
        }
    }

    @Override
    public void isBillingSupported() {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): isBillingSupported()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        if (billingSupportChecked) {
            return;
        }

        // Flag is set before queueing, so repeated calls made while the service is still
        // connecting do not queue duplicate tasks.
        billingSupportChecked = true;
        executeOrQueue(new BillingSupportCheckTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): onActivityResult()\n    Request Code: " + requestCode + "\n    Result Code: " + resultCode + "\n    Intent: " + data + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        if (data != null) {
            // A missing RESPONSE_CODE extra counts as 0, so an OK result without it is treated as
            // success when data and signature are present.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Only this branch reports success; each other branch fires a failure for
            // pendingProductId: signature mismatch gives ERROR_DEVELOPER_ERROR, cancel gives
            // ERROR_USER_CANCELED, every other case gives ERROR_UNKNOWN. The request code is not
            // checked.
            if (resultCode == Activity.RESULT_OK && responseCode == 0) {
                if (purchaseData != null && signature != null) {
                    if (verifyPurchase(developerKey, purchaseData, signature)) {
                        try {
                            JSONObject jo = new JSONObject(purchaseData);
                            // Product id comes from the purchase JSON and falls back to the
                            // pending product when absent.
                            String sku = jo.optString("productId", pendingProductId);
                            String token = jo.optString("token", jo.optString("purchaseToken", "<unknown token>"));

                            if (isConsumableItem(sku)) {
                                consumableTokens.put(sku, token);
                            }

                            // Success is fired after the token is stored, so a listener may
                            // consume the item at once.
                            BillingManager.fireOnRequestPurchaseSuccess(moduleIdentifier, getItemIdentifier(sku), 1);
                        } catch (JSONException e) {
                            FrameworkWrapper.logError("BillingBackend-GooglePlay: Exception parsing the server response: " + e.getMessage());
                            BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_UNKNOWN);
                        }
                    } else {
                        FrameworkWrapper.logError("BillingBackend-GooglePlay: Signature verification failed");
                        BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_DEVELOPER_ERROR);
                    }
                } else {
                    FrameworkWrapper.logError("BillingBackend-GooglePlay: Could not determine purchase or signature data");
                    BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_UNKNOWN);
                }
            } else if (resultCode == Activity.RESULT_OK) {
                FrameworkWrapper.logError("BillingBackend-GooglePlay: Error processing purchase request");
                BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_UNKNOWN);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                FrameworkWrapper.logError("BillingBackend-GooglePlay: Error processing purchase request: User cancelled");
                BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_USER_CANCELED);
            } else {
                FrameworkWrapper.logError("BillingBackend-GooglePlay: Error processing purchase request: Unkown error");
                BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_UNKNOWN);
            }
        } else {
            FrameworkWrapper.logError("BillingBackend-GooglePlay: Purchase failed, as we didn't receive any response data");
            BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(pendingProductId), BillingError.ERROR_UNKNOWN);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        // Binding follows the activity: released on pause and requested again on resume.
        unbindBillingService();
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        bindBillingService();
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): onServiceConnected()\n    ComponentName: " + name + "\n    IBinder: " + service + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // Binder is wrapped in the service interface before queued tasks get it.
        billingService = BillingServiceInterface.Stub.asInterface(service);

        for (AsyncTask<BillingServiceInterface, Void, ?> pendingTask : pendingTasks) {
            pendingTask.execute(billingService);
        }
        
        pendingTasks.clear();
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): onServiceDisconnected()\n    ComponentName: " + name + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // After this, executeOrQueue queues new tasks until the next connection.
        billingService = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void requestItemInformation() {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): requestItemInformation()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        if (itemInfoRequested) {
            return;
        }

        itemInfoRequested = true;
        executeOrQueue(new BillingSkuDetailsTask(this));
    }

    @Override
    public void requestPurchase(String itemId) {
        String productId = getProductIdentifier(itemId);

        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): requestPurchase()\n    Item Identifier: " + productId + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }
        
        // Listener id is passed so the purchase flow's result returns through onActivityResult.
        int responseCode = BillingRequests.requestPurchase(billingService, activityResultListenerId, productId);

        // Response 0 means the request was accepted; the product is remembered for the result
        // handling, and any other code fails the purchase at once.
        if (responseCode == 0) {
            pendingProductId = productId;
        } else {
            BillingManager.fireOnRequestPurchaseFailure(moduleIdentifier, getItemIdentifier(productId), BillingError.ERROR_UNKNOWN);
        }
    }

    @Override
    public void requestRestoreTransactions() {
        if (debugLogging) {
            FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + moduleIdentifier + "): requestRestoreTransactions()\n    Thread: " + FrameworkWrapper.getThreadInfo());
        }

        if (restoreRequested) {
            return;
        }
        
        // Same early-return guard as the support check; the queued task performs the paged
        // restore.
        restoreRequested = true;
        executeOrQueue(new BillingRestorePurchasesTask(this));
    }
}
