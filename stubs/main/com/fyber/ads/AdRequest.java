/*
 * Stand-in for the ad SDK's ad request base (not served): the request settings and ad descriptors;
 * each kind of request makes its own controller and tracking event builder.
 */
package com.fyber.ads;

import java.util.List;

import com.fyber.ads.common.AdContext;
import com.fyber.requesters.common.RequestSettings;

import sdk.core.tracking.TrackingEvent;
import sdk.core.tracking.builders.EventBuilder;

public abstract class AdRequest {
    private final RequestSettings requestSettings;
    protected final List adDescriptors;

    protected AdRequest(RequestSettings requestSettings, List adDescriptors) {
        this.requestSettings = requestSettings;
        this.adDescriptors = adDescriptors;
    }

    protected RequestSettings getRequestSettings() {
        return requestSettings;
    }

    protected abstract EventBuilder<? extends TrackingEvent, ? extends EventBuilder<?, ?>> createEventBuilder(AdContext adContext);

    protected abstract AdController createController();
}
