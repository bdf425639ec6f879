/*
 * Checks the base interstitial adapter through a small subclass whose callbacks all append to one
 * shared events list, so each assertion reads the exact order of calls. The request half runs
 * request, then reports success and then an error to the request listener. The show half starts
 * the ad with a listener, then raises two errors, a failure and a dismissal, and expects only the
 * first error to get through.
 */
package com.fyber.ads.interstitials.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.AdError;
import com.fyber.ads.interstitials.listeners.InterstitialListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.errors.RequestError;
import sdk.core.mediation.MediationAdapter;
import sdk.core.mediation.MediationProvider;
import sdk.core.mediation.requests.RequestInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseInterstitialAdapterTest {
    /**
     * Shared by the adapter's request listener and the test's own show listener; it is cleared
     * between the two halves so the second assertion starts empty.
     */
    private final List<Object> events = new ArrayList<Object>();

    private final class Adapter extends BaseInterstitialAdapter<MediationProvider> {
        Adapter() {
            super(null);
            // Assigned after super(null) so every request report lands in events as its raw
            // arguments, which lets the test compare them by position.
            requestListener = new MediationAdapter.RequestListener<Boolean, RequestError>() {
                public void onRequestSuccess(Boolean result, RequestInfo info) {
                    events.addAll(Arrays.asList(result, info));
                }

                public void onRequestError(RequestError error, RequestInfo info) {
                    events.addAll(Arrays.asList(error.errorCode, error.errorMessage, info));
                }
            };
        }

        @Override
        protected void initialize(Context context) {
            // Recording requestInfo here shows that request stored the info before calling
            // initialize, since the test expects the same instance first.
            events.add(requestInfo);
        }

        @Override
        protected void showAd(Activity activity) {
            events.add("show");
            // Calls notifyShown itself, so the test listener's shown entry follows show directly.
            notifyShown();
        }
    }

    @Test
    public void requestIsStoredAndReportedAndListenerErrsOnce() {
        Adapter adapter = new Adapter();
        RequestInfo info = new RequestInfo();
        adapter.request(RuntimeEnvironment.getApplication(), info);
        adapter.reportRequestSuccess();
        adapter.reportRequestError("no fill");
        // The expected list traces the calls: request gives info; success gives true and info; the
        // error gives its code and its message, both no fill, then info.
        assertEquals(Arrays.asList(info, true, info, "no fill", "no fill", info), events);

        events.clear();
        adapter.startAd(null, new InterstitialListener() {
            public void onShown() {
                events.add("shown");
            }

            public void onDismissed() {
                events.add("dismissed");
            }

            public void onFailure(String errorCode, AdError adError) {
                events.add(errorCode);
            }

            public void onError(String errorCode, String message, Map<String, String> data) {
                events.addAll(Arrays.asList(errorCode, message, data));
            }
        });
        // Only this first error reaches the listener, as onError with the code and a null message
        // and data. The second error, the failure and the dismissal add nothing, so the listener
        // hears one error at most.
        adapter.reportError("broken");
        adapter.reportError("again");
        adapter.notifyFailure("failed", AdError.UNKNOWN_ERROR);
        adapter.notifyDismissed();
        assertEquals(Arrays.asList("show", "shown", "broken", null, null), events);
    }
}
