/*
 * Virtual-currency backend built on an offerwall SDK. The constructor reads its settings from the
 * property map and rejects a missing application id or an empty user id. init() creates the
 * Handler, registers for activity lifecycle events and configures the SDK; dispose() undoes the
 * registration and cancels the pending task. Currency updates post one shared task on the Handler:
 * requestCurrencyUpdate() resets the delay to 5 seconds, while credit callbacks and credit
 * failures step it up through 30, 60 and 300 seconds. init() must run before any of these, because
 * scheduling uses the Handler it creates.
 */
package com.hg.framework;

import android.os.Handler;

import com.hg.framework.manager.VirtualCurrencyBackend;
import com.hg.framework.manager.VirtualCurrencyManager;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;

/**
 * One instance serves one module identifier. All SDK and lifecycle callbacks below act on this
 * instance's handler, retry index and offerwallOpen flag.
 */
public class VirtualCurrencyBackendSupersonic implements VirtualCurrencyBackend, b.f.c.e.Q,
		IActivityLifecycleListener {

	private final String moduleIdentifier;
	/**
	 * Read from supersonic.debug.logs. It gates every debug log and the off-main-thread warning in
	 * getUserIdentifier().
	 */
	private final boolean debugLogs;
	private final String applicationIdentifier;
	private final String applicationName;
	/**
	 * Read from supersonic.debug.testmode. Besides logging, it switches the user identifier to a
	 * fixed string and adds the demoCampaigns offerwall parameter in init().
	 */
	private final boolean testMode;

    /**
     * True from a successful show request in requestOffers() until the wall closes or fails to
     * show. While it is true, onPause skips its SDK call.
     */
    private boolean offerwallOpen;

    /**
     * Created in init(); it stays null before init() runs, so scheduleRetry must not be reached
     * earlier.
     */
    private Handler handler;

	// Delays in seconds between currency update requests
	static final int[] retryDelays = {
        5, 30, 60, 300
    };
	/**
	 * Index into retryDelays, clamped to the last entry. requestCurrencyUpdate() resets it to 0,
	 * and scheduleRetry(true) advances it.
	 */
	private int retryIndex = 0;
	/**
	 * The same task instance is posted on every retry, so a new post replaces the pending one.
	 */
	private Runnable retryTask = new VirtualCurrencyBackendTask(this);

	/**
	 * Reads four properties, with defaults of false or null, then fails fast. For example, with no
	 * supersonic.application.identifier, the logged error names the missing property and an
	 * IllegalArgumentException naming the module is thrown.
	 */
	public VirtualCurrencyBackendSupersonic(String moduleIdentifier,
			HashMap<String, String> additionalProperties) {
		this.moduleIdentifier = moduleIdentifier;

		debugLogs = FrameworkWrapper.getBooleanProperty(
				"supersonic.debug.logs", additionalProperties, false);

		applicationIdentifier = FrameworkWrapper.getStringProperty(
                "supersonic.application.identifier", additionalProperties, null);
		applicationName = FrameworkWrapper.getStringProperty(
                "supersonic.application.name", additionalProperties, null);

		testMode = FrameworkWrapper.getBooleanProperty(
                "supersonic.debug.testmode", additionalProperties, false);

		// getUserIdentifier() is called here, before init(). In test mode it returns a fixed
		// non-empty string, so the user-id part of this check passes.
		if (applicationIdentifier == null || getUserIdentifier().length() == 0) {
			StringBuilder errorBuilder = new StringBuilder();
			errorBuilder.append("VirtualCurrencyBackendSupersonic(");
			errorBuilder.append(this.moduleIdentifier);
			errorBuilder.append("): ctor()\n");
			errorBuilder.append("    ERROR creating the plugin");

			if (applicationIdentifier == null
					|| applicationIdentifier.length() == 0) {
				errorBuilder
						.append("\n    Missing application identifier, use ");
				errorBuilder.append("supersonic.application.identifier");
				errorBuilder
				.append(" to specifiy a correct identifier");
			}
            if (getUserIdentifier().length() == 0) {
                errorBuilder
                        .append("\n    Missing user identifier, there was an error creating or retrieving the user identifier");
            }
			FrameworkWrapper.logError(errorBuilder.toString());

			throw new IllegalArgumentException(
					"Failed to create VirtualCurrencyBackend-Supersonic module: "
							+ this.moduleIdentifier);
		}
	}

    /**
     * Test mode returns a fixed identifier; otherwise it returns the per-installation id from
     * FrameworkWrapper. Calling it off the main thread only logs a warning, and only when debug
     * logging is on.
     */
    private String getUserIdentifier() {

        if (debugLogs && !FrameworkWrapper.isRunningOnMainThread()) {
            StringBuilder builder = new StringBuilder();
            builder.append("VirtualCurrencyBackendSupersonic(");
            builder.append(moduleIdentifier);
            builder.append("): getUserIdentifier()\n");

            builder.append("    WARNING: Method should be called on the main UI thread");
            FrameworkWrapper.logWarning(builder.toString());
        }

        if (testMode) {
            return "ExampleStudio";
        } else {
            return FrameworkWrapper.getUniqueInstallationID();
        }
    }

    /**
     * For example, starting from index 0, successive calls with increaseWait true give delays of
     * 30, 60, 300 and 300 seconds. With false, the current delay is reused. Removing before
     * posting keeps at most one pending instance of the task.
     */
    private void scheduleRetry(boolean increaseWait) {
        if (increaseWait && retryIndex < retryDelays.length - 1) {
            retryIndex++;
        }

        handler.removeCallbacks(retryTask);
        // The delays are in seconds and are converted to the milliseconds that postDelayed
        // expects.
        handler.postDelayed(retryTask, retryDelays[retryIndex] * 1000);
    }

	@Override
	public void dispose() {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): dispose()\n");
			builder.append("    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}

		// Undoes the lifecycle registration made in init() and stops the pending request.
		PluginRegistry.unregisterActivityLifecycleListener(this);
		// handler is still null if init() never ran.
		if (handler != null) {
			handler.removeCallbacks(retryTask);
		}
	}

	@Override
	public void init() {
        offerwallOpen = false;

        // The no-argument Handler binds to the calling thread's Looper, so init() must run on a
        // thread that has one.
        handler = new Handler();

        // If any step in this block throws, the remaining setup steps are skipped and the error is
        // logged, but init() still returns normally.
        try {
            // Registration comes first in the block, so lifecycle callbacks are delivered even if
            // a later SDK step throws.
            PluginRegistry.registerActivityLifecycleListener(this);

            SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

            if (testMode) {
                HashMap<String, String> customParams = new HashMap<String, String>();
                customParams.put("demoCampaigns", "1");
                SupersonicConfig.getConfigObj().setOfferwallCustomParams(customParams);
            }

            b.f.c.S.a(true);
            b.f.c.S.a(this);
            b.f.c.S.a(getUserIdentifier());

            b.f.c.S.a(FrameworkWrapper.getActivity(), applicationIdentifier,
                    b.f.c.S.a_2.OFFERWALL);
        } catch (Exception e) {
            FrameworkWrapper.logError("VirtualCurrencyBackendSupersonic(" + moduleIdentifier + "): init() failed: " + e);
        }

		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): init()\n");
			builder.append("    Application ID: ");
			builder.append(applicationIdentifier);
			builder.append("\n    Application Name: ");
			builder.append(applicationName);
			builder.append("\n    User ID: ");
			// getUserIdentifier() is called again here for the log, so in non-test mode it may log
			// its thread warning a second time.
			builder.append(getUserIdentifier());
			builder.append("\n    TestMode: ");
			builder.append(testMode);
			builder.append("\n    SDK Version: ");
			builder.append(b.f.c.g.j.b());
			builder.append("\n    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onGetOfferwallCreditsFailed(IronSourceError error) {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onGetOfferwallCreditsFail()");

			if (error != null) {
				builder.append("\n    Error Code: ");
				builder.append(error.getErrorCode());
				builder.append("\n    Error Message: ");
				builder.append(error.getErrorMessage());
			}

			builder.append("\n    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}

		// Each failure lengthens the wait before the next attempt, up to the 300-second cap.
		scheduleRetry(true);
	}

	@Override
	public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onOfferwallAdCredited()\n");
			builder.append("    Credits: ");
			builder.append(credits);
			builder.append("\n    TotalCredits: ");
			builder.append(totalCredits);
			builder.append("\n    TotalCreditsFlag: ");
			builder.append(totalCreditsFlag);
			builder.append("\n    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}
		
		// The task is rescheduled with a longer delay before the credit event fires. A callback
		// with credits of 0 or less still reschedules but reports no update.
		scheduleRetry(true);

		if (credits > 0) {
			VirtualCurrencyManager.fireOnCurrencyUpdate(moduleIdentifier, credits);
		}

		// Returns true for every credit callback, whether or not an update was reported.
		return true;
	}

	@Override
	public void onOfferwallAvailable(boolean available) {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();

			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onOfferwallAvailable()\n");
			builder.append("    Error Code: ");
			builder.append(available);
			builder.append("\n    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}
	}

	@Override
	public void onOfferwallClosed() {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onOfferwallClosed()\n");
			builder.append("    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}

        offerwallOpen = false;

		VirtualCurrencyManager.fireOnOfferwallClosed(moduleIdentifier);
		
		// Closing the wall restarts the update cycle at the shortest, 5-second delay.
		requestCurrencyUpdate();
	}

	@Override
	public void onOfferwallOpened() {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onOfferwallOpened()\n");
			builder.append("    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}
	}

	@Override
	public void onOfferwallShowFailed(IronSourceError error) {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): onOfferwallShowFail()");

			if (error != null) {
				builder.append("\n    Error Code: ");
				builder.append(error.getErrorCode());
				builder.append("\n    Error Message: ");
				builder.append(error.getErrorMessage());
			}

			builder.append("\n    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}
		// The wall never opened: the flag is cleared and the game gets its close event.
		offerwallOpen = false;
		// No update is requested here, unlike onOfferwallClosed().
		VirtualCurrencyManager.fireOnOfferwallClosed(moduleIdentifier);
	}

	@Override
	public void onPause() {

	    // onResume has no matching guard; it calls into the SDK on every resume.
	    if (!offerwallOpen) {
            b.f.c.S.b(FrameworkWrapper.getActivity());
        }
    }

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		b.f.c.S.a(FrameworkWrapper.getActivity());
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void requestCurrencyUpdate() {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): requestCurrencyUpdate()\n");
			builder.append("    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}

		// Resetting to 0 without increasing gives the 5-second delay; the next failure or credit
		// then moves it to 30 seconds.
		retryIndex = 0;
		scheduleRetry(false);
	}

	@Override
	public void requestOffers() {
		if (debugLogs) {
			StringBuilder builder = new StringBuilder();
			builder.append("VirtualCurrencyBackendSupersonic(");
			builder.append(moduleIdentifier);
			builder.append("): requestOffers()\n");
			builder.append("    Thread: ");
			builder.append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(builder.toString());
		}

		// When b.f.c.S.b() returns false, no wall is shown: a close event fires at once and
		// offerwallOpen stays false.
		if (b.f.c.S.b()) {
            // The flag is set before the SDK call, so an onPause triggered by showing the wall
            // already sees it.
            offerwallOpen = true;
			b.f.c.S.c();
		} else {
			VirtualCurrencyManager.fireOnOfferwallClosed(moduleIdentifier);
		}
	}

}
