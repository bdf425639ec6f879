package com.hg.framework;

import android.os.Handler;
import android.os.Looper;

import com.hg.framework.manager.VirtualCurrencyBackend;
import com.hg.framework.manager.VirtualCurrencyManager;

import java.util.HashMap;

/**
 * Offerwall backend on the Sponsorpay SDK. The SDK session is taken in the constructor, so a
 * module that cannot have it (another application identifier) is refused, and it is released in
 * dispose(). Currency is requested with SponsorpayCurrencyCallback, on the growing delays of
 * VirtualCurrencyBackendSupersonic.
 */
public class VirtualCurrencyBackendSponsorpay implements VirtualCurrencyBackend {

	final String moduleIdentifier;
	final boolean debug;
	private final String applicationIdentifier;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SponsorpayCurrencyCallback currencyCallback = new SponsorpayCurrencyCallback(this);
	private final Runnable requestTask = () -> b.c.c_2.requestCurrency(currencyCallback);
	/** Index into VirtualCurrencyBackendSupersonic.retryDelays, whose waits this backend shares. */
	private int retryIndex = 0;

	/**
	 * Reads settings from additionalProperties and starts the SDK session. Throws
	 * IllegalArgumentException when the application identifier is missing or the session runs for
	 * another one.
	 */
	public VirtualCurrencyBackendSponsorpay(String moduleIdentifier,
			HashMap<String, String> additionalProperties) {
		this.moduleIdentifier = moduleIdentifier;

		debug = FrameworkWrapper.getBooleanProperty(
				"sponsorpay.debug.logs", additionalProperties, false);
		applicationIdentifier = FrameworkWrapper.getStringProperty(
				"sponsorpay.application.identifier", additionalProperties, null);
		String securityToken = FrameworkWrapper.getStringProperty(
				"sponsorpay.security.token", additionalProperties, null);

		if (applicationIdentifier == null || applicationIdentifier.length() == 0) {
			FrameworkWrapper.logError("VirtualCurrencyBackendSponsorpay(" + moduleIdentifier + "): ctor()"
					+ "\n    ERROR creating the plugin"
					+ "\n    Missing application identifier, use sponsorpay.application.identifier to specify a correct identifier");
			throw new IllegalArgumentException(
					"Failed to create VirtualCurrencyBackend-Sponsorpay module: " + moduleIdentifier);
		}

		SponsorpaySdkSession.initialize(applicationIdentifier,
				FrameworkWrapper.getUniqueInstallationID(), securityToken);
	}

	private void logDebug(String call, String details) {
		if (debug) {
			FrameworkWrapper.logDebug("VirtualCurrencyBackendSponsorpay(" + moduleIdentifier + "): " + call
					+ details + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
		}
	}

	/** Replaces a pending request; with increaseWait the wait moves one step, capped at 300 s. */
	private void scheduleRetry(boolean increaseWait) {
		if (increaseWait && retryIndex < VirtualCurrencyBackendSupersonic.retryDelays.length - 1) {
			retryIndex++;
		}

		handler.removeCallbacks(requestTask);
		handler.postDelayed(requestTask, VirtualCurrencyBackendSupersonic.retryDelays[retryIndex] * 1000);
	}

	/** Every answer to a currency request, success or not, lengthens the next wait by one step. */
	void onCurrencyRequestFinished(boolean success) {
		logDebug("onCurrencyRequestFinished()", "\n    Success: " + success);
		scheduleRetry(true);
	}

	@Override
	public void init() {
		logDebug("init()", "\n    Application ID: " + applicationIdentifier
				+ "\n    User ID: " + FrameworkWrapper.getUniqueInstallationID());
	}

	@Override
	public void dispose() {
		logDebug("dispose()", "");
		handler.removeCallbacks(requestTask);
		SponsorpaySdkSession.release();
	}

	@Override
	public void requestCurrencyUpdate() {
		logDebug("requestCurrencyUpdate()", "");
		// The back-off is reset so this request waits the first delay, 5 seconds.
		retryIndex = 0;
		scheduleRetry(false);
	}

	@Override
	public void requestOffers() {
		logDebug("requestOffers()", "");
		b.c.c_2.showOfferWall(FrameworkWrapper.getActivity(), () -> {
			logDebug("onOfferWallClosed()", "");
			VirtualCurrencyManager.fireOnOfferwallClosed(moduleIdentifier);
			// Closing the wall starts a fresh request cycle at the 5-second delay.
			requestCurrencyUpdate();
		});
	}
}
