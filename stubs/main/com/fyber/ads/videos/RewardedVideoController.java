/*
 * Stand-in for the ad SDK's rewarded video controller (not served): the request settings it works
 * with and the callback it reports to.
 */
package com.fyber.ads.videos;

import com.fyber.ads.AdController;
import com.fyber.ads.common.RequestCallback;
import com.fyber.requesters.common.RequestSettings;

public class RewardedVideoController extends AdController {
    public final RequestSettings requestSettings;
    public final RequestCallback<?> callback;

    public RewardedVideoController(RequestSettings requestSettings, RequestCallback<?> callback) {
        this.requestSettings = requestSettings;
        this.callback = callback;
    }
}
