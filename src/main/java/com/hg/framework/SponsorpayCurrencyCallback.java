/*
 * Receives the outcome of a virtual currency request and reports it to its
 * VirtualCurrencyBackendSponsorpay. Each of the three callbacks logs when debugging is on and then
 * calls onCurrencyRequestFinished, passing true only on the success path.
 */
package com.hg.framework;

import com.fyber.requesters.RequestError;
import com.hg.framework.manager.VirtualCurrencyManager;

class SponsorpayCurrencyCallback implements com.fyber.requesters.g {

	final VirtualCurrencyBackendSponsorpay currencyBackend;
	
	SponsorpayCurrencyCallback(VirtualCurrencyBackendSponsorpay currencyBackendSponsorpay) {
		currencyBackend = currencyBackendSponsorpay;
	}
	
	@Override
	public void a(b.c.d.a_2 currencyError) {
		if (currencyBackend.debug) {
			FrameworkWrapper.logDebug(
				"VirtualCurrencyBackendSponsorpay(" + currencyBackend.moduleIdentifier + "): onVirtualCurrencyError()"
					+ "\n    Response: " + currencyError.a()
					+ "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}
		
		currencyBackend.onCurrencyRequestFinished(false);
	}

	@Override
	public void a(b.c.d.b_2 currencySuccess) {
		if (currencyBackend.debug) {
			FrameworkWrapper.logDebug("VirtualCurrencyBackendSponsorpay(" + currencyBackend.moduleIdentifier + "): onVirtualCurrencySuccess()"
					+ "\n    Coins: " + currencySuccess.c()
					+ "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}
		
		// The amount is rounded up before use, so 2.3 becomes 3. An update fires only for a
		// positive result, so zero credits just finish the request.
		int coins = (int)Math.ceil(currencySuccess.c());
		if (coins > 0) {
			VirtualCurrencyManager.fireOnCurrencyUpdate(currencyBackend.moduleIdentifier, coins);
		}
		
		currencyBackend.onCurrencyRequestFinished(true);
	}

	@Override
	public void onRequestError(RequestError requestError) {
		if (currencyBackend.debug) {
			FrameworkWrapper.logDebug(
				"VirtualCurrencyBackendSponsorpay(" + currencyBackend.moduleIdentifier + "): onVirtualCurrencyRequestError()"
					+ "\n    Response: " + requestError.a()
					+ "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}
		// A request error ends the request as unsuccessful, the same as a currency error.
		currencyBackend.onCurrencyRequestFinished(false);
	}
}
