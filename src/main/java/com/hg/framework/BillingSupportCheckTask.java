/*
 * Asks the billing service whether in-app purchases are supported on a background thread, then on
 * the UI thread reports a true or false result to BillingManager and clears the backend's
 * billingSupportChecked flag.
 */
package com.hg.framework;

import android.os.AsyncTask;

import com.hg.framework.manager.BillingManager;

import store.billing.service.api.BillingServiceInterface;

/**
 * Checks if in-app billing is supported by the installed Google Play.
 */
class BillingSupportCheckTask extends AsyncTask<BillingServiceInterface, Void, Integer> {

	final BillingBackendGooglePlay backend;

	BillingSupportCheckTask(BillingBackendGooglePlay backend) {
		this.backend = backend;
	}

	@Override
	protected Integer doInBackground(BillingServiceInterface... params) {
		// Send service request.
		return BillingRequests.isBillingSupported(params[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (backend.debugLogging) {
			FrameworkWrapper.logDebug("BillingBackendGooglePlay(" + backend.moduleIdentifier + "): " + "isBillingSupported()" + "\n    Result: " + result + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}

		backend.billingSupportChecked = false;
		// Only response code 0 counts as supported; every other code, including 5 and 6, reports
		// false.
		if (result == 0) {
			BillingManager.fireOnInAppPurchaseSupported(backend.moduleIdentifier, true);
		} else {
			BillingManager.fireOnInAppPurchaseSupported(backend.moduleIdentifier, false);
		}
	}

}
