/*
 * Runs a purchase restore for the first service passed to execute on a background thread, then on
 * the UI thread clears the backend's restoreRequested flag and logs any nonzero result.
 */
package com.hg.framework;

import android.os.AsyncTask;

import store.billing.service.api.BillingServiceInterface;

/**
 * Restores the purchases known to Google Play.
 */
class BillingRestorePurchasesTask extends AsyncTask<BillingServiceInterface, Void, Integer> {

	final BillingBackendGooglePlay backend;

	BillingRestorePurchasesTask(BillingBackendGooglePlay backend) {
		this.backend = backend;
	}

	@Override
	protected Integer doInBackground(BillingServiceInterface... params) {
		// Send service request.
		return backend.restorePurchases(params[0], null);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The flag is cleared before the result is checked, so a new restore can be requested even
		// after a failure.
		backend.restoreRequested = false;
		if (result != 0) {
			FrameworkWrapper.logError("BillingBackendGooglePlay: Error restoring purchases: " + result);
		}
	}

}
