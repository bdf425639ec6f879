/*
 * Fetches item details for every key of the backend's itemDataMap on a background thread, then on
 * the UI thread merges each returned JSON entry into the matching ItemData and reports it to
 * BillingManager. The backend's itemInfoRequested flag is cleared once the result arrives.
 * fireOnReceivedItemInformation is sent at the end whether or not the request succeeded.
 */
package com.hg.framework;

import android.os.AsyncTask;
import android.os.Bundle;

import com.hg.framework.manager.BillingManager;
import com.hg.framework.manager.billing.ItemData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import store.billing.service.api.BillingServiceInterface;

/**
 * Requests the item details from Google Play and passes them to the backend.
 */
class BillingSkuDetailsTask extends AsyncTask<BillingServiceInterface, Void, Bundle> {

	final BillingBackendGooglePlay backend;

	BillingSkuDetailsTask(BillingBackendGooglePlay backend) {
		this.backend = backend;
	}

	@Override
	protected Bundle doInBackground(BillingServiceInterface... params) {
		// Send service request.
		return BillingRequests.getSkuDetails(params[0], backend.itemDataMap);
	}

	@Override
	protected void onPostExecute(Bundle result) {
		backend.itemInfoRequested = false;

		// Check if the request was successful.
		if (result != null && BillingRequests.getResponseCode(result) == 0) {
			// Process the received item data.
			ArrayList<String> detailsList = result.getStringArrayList("DETAILS_LIST");
			// A JSONException skips only the current entry, so one malformed string does not stop
			// the others from being processed.
			for (String detailsString : detailsList) {
				try {
					JSONObject details = new JSONObject(detailsString);
					String productId = details.getString("productId");
					ItemData data = backend.itemDataMap.get(productId);
					// A productId the backend did not ask about has no ItemData and is ignored.
					if (data != null) {
						data.updateFromJsonObject(details);

						if (backend.debugLogging) {
							FrameworkWrapper.logDebug("BillingBackendGooglePlay: received item information: " + productId + " Name: " + data.getItemName() + " Price: " + data.getItemPriceString());
						}

						// Inform the backend about the new item information.
						BillingManager.fireCreateNativeItemInformation(backend.moduleIdentifier, backend.getNativeItemId(productId), data.getItemName(), data.getItemPriceString());
					}
				} catch (JSONException ex) {
					FrameworkWrapper.logError("BillingBackendGooglePlay: Error processing getSkuDetails(): " + ex.getMessage());
				}
			}
		}

		// Notify listeners.
		BillingManager.fireOnReceivedItemInformation(backend.moduleIdentifier);
	}

}
