package com.hg.framework;

import android.app.PendingIntent;
import android.os.Bundle;

import com.hg.framework.manager.billing.ItemData;

import java.util.ArrayList;
import java.util.HashMap;

import store.billing.service.api.BillingServiceInterface;

/**
 * Google Play billing requests.
 */
class BillingRequests {

	/**
	 * Get the Java API response code for a Bundle response Object.
	 */
	static int getResponseCode(Bundle b) {
		// A missing response code counts as 0. A Long is narrowed to int. Any other type is logged
		// and mapped to 6.
		Object codeObject = b.get(FIELD_RESPONSE_CODE);
		if (codeObject == null) {
			return 0;
		} else if (codeObject instanceof Integer) {
			return ((Integer) codeObject).intValue();
		} else if (codeObject instanceof Long) {
			return (int) ((Long) codeObject).longValue();
		} else {
			FrameworkWrapper.logError("Unexpected type for bundle response code: " + codeObject.getClass().getName());
			return 6;
		}
	}

	/**
	 * Send a request to Google Play to determine the billing support level.
	 * Sending the request is done directly from the method call, therefore the method should
	 * be called from a separate thread.
	 *
	 * @param service
	 * 		The currently active service connection.
	 *
	 * @return The response code indicating whether in-app billing is supported, an error occurred, or in-app
	 * billing is not available.
	 */
	static int isBillingSupported(BillingServiceInterface service) {
		// Verify state.
		int result = 5;
		// With no service the method returns 5 without making a call. An exception during the call
		// returns 6.
		if (service != null) {
			// Send the service request.
			try {
				result = service.isBillingSupported(3, FrameworkWrapper.getPackageName(), "inapp");
			} catch (Exception ex) {
				FrameworkWrapper.logError("BillingBackendGooglePlay(): isBillingSupported()" + "\n    Exception calling the service: " + ex.getMessage());
				result = 6;
			}
		}
		return result;
	}

	/**
	 * Send a request to Google Play to request a purchase.
	 * Sending the request is done directly from the method call, therefore the method should
	 * be called from a separate thread.
	 *
	 * @param service
	 * 		The currently active service connection.
	 * @param requestCode
	 * 		The request code used to bind the result of the purchase to the request.
	 * @param itemId
	 * 		The Google Play item identifier.
	 *
	 * @return The response code indicating whether the purchase flow was started.
	 */
	static int requestPurchase(BillingServiceInterface service, int requestCode, String itemId) {
		// Verify state.
		int result = 5;
		// Invalid arguments give 5. Once they pass, the result starts at 6 and becomes 0 only
		// after the purchase flow was started. A null bundle or a non-zero response code therefore
		// leaves 6.
		if (service != null && requestCode >= 0 && itemId != null) {
			result = 6;
			// Send the service request.
			try {
				final Bundle buyIntentBundle = service.getBuyIntent(3, FrameworkWrapper.getPackageName(), itemId, "inapp", null);
				if (buyIntentBundle != null && getResponseCode(buyIntentBundle) == 0) {
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					// requestCode is what ties the later activity result to this purchase. Flags
					// mask, flag values and extra flags are all 0.
					FrameworkWrapper.getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
					result = 0;
				}
			} catch (Exception ex) {
				FrameworkWrapper.logError("BillingBackendGooglePlay(): requestPurchase()" + "\n    Exception calling the service: " + ex.getMessage());
			}
		}
		return result;
	}

	/**
	 * Send a request to Google Play to get the item data.
	 * Sending the request is done directly from the method call, therefore the method should
	 * be called from a separate thread.
	 *
	 * @param service
	 * 		The currently active service connection.
	 * @param itemDataMap
	 * 		The map of items, mapping item identifiers to item data.
	 *
	 * @return {@link Bundle} containing the item data.
	 */
	static Bundle getSkuDetails(BillingServiceInterface service, HashMap<String, ItemData> itemDataMap) {
		Bundle skuDetailsBundle = null;
		try {
			skuDetailsBundle = new Bundle();
			// Missing arguments produce a bundle carrying response code 5 rather than null. Only
			// an exception returns null, which callers must handle.
			if (service == null || itemDataMap == null) {
				skuDetailsBundle.putInt(FIELD_RESPONSE_CODE, 5);
			} else {
				ArrayList<String> itemIds = new ArrayList<String>();
				// Item ids come from the map keys, in HashMap iteration order.
				for (String itemId : itemDataMap.keySet()) {
					itemIds.add(itemId);
				}

				Bundle itemBundle = new Bundle();
				itemBundle.putStringArrayList("ITEM_ID_LIST", itemIds);
				skuDetailsBundle = service.getSkuDetails(3, FrameworkWrapper.getPackageName(), "inapp", itemBundle);
			}
		} catch (Exception ex) {
			skuDetailsBundle = null;
			FrameworkWrapper.logError("BillingBackendGooglePlay(): getSkuDetails()" + "\n    Exception calling the service: " + ex.getMessage());
		}
		return skuDetailsBundle;
	}

	/**
	 * Send a request to Google Play to consume a purchase.
	 * Sending the request is done directly from the method call, therefore the method should
	 * be called from a separate thread.
	 *
	 * @param service
	 * 		The currently active service connection.
	 * @param purchaseToken
	 * 		The purchase token.
	 */
	static void consumePurchase(BillingServiceInterface service, String purchaseToken) {
		// Verify state.
		if (service != null && purchaseToken != null) {
			// Send the service request.
			try {
				// Missing arguments are skipped silently, and an exception is only logged. The
				// caller is never told whether consumption worked.
				service.consumePurchase(3, FrameworkWrapper.getPackageName(), purchaseToken);
			} catch (Exception ex) {
				FrameworkWrapper.logError("BillingBackendGooglePlay(): consumePurchase()" + "\n    Exception calling the service: " + ex.getMessage());
			}
		}
	}

	/**
	 * Get the purchased inventory supported by the app.
	 * Sending the request is done directly from the method call, therefore the method should
	 * be called from a separate thread.
	 *
	 * @param service
	 * 		The currently active service connection.
	 * @param continuationToken
	 * 		The continuation token.
	 *
	 * @return Bundle containing a detailed list of purchases.
	 */
	static Bundle getPurchases(BillingServiceInterface service, String continuationToken) {
		if (service != null) {
			try {
				return service.getPurchases(3, FrameworkWrapper.getPackageName(), "inapp", continuationToken);
			} catch (Exception ex) {
				FrameworkWrapper.logError("BillingBackendGooglePlay(): getPurchases()" + "\n    Exception calling the service: " + ex.getMessage());
			}
		}

		// Reached when there is no service and also after an exception. Both cases return response
		// code 5, unlike the other requests, which use 6 for exceptions.
		Bundle responseCodeBundle = new Bundle();
		responseCodeBundle.putInt(FIELD_RESPONSE_CODE, 5);
		return responseCodeBundle;
	}

	private static final String FIELD_RESPONSE_CODE = "RESPONSE_CODE";

}
