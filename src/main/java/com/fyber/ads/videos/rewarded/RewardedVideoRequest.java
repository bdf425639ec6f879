/*
 * Rewarded video variant of AdRequest: it hands the settings and ad descriptors to the base class
 * and supplies the rewarded video tracking event builder and a RewardedVideoController tied to
 * this request.
 */
package com.fyber.ads.videos.rewarded;

import sdk.core.tracking.AdEvents;

import com.fyber.ads.AdController;
import com.fyber.ads.AdRequest;
import com.fyber.ads.common.AdContext;
import com.fyber.ads.common.RequestCallback;
import com.fyber.ads.videos.RewardedVideoController;
import com.fyber.requesters.common.RequestSettings;

import java.util.List;

/**
 * This class is responsible for handling the requesting logic of the Rewarded Video.
 */
public final class RewardedVideoRequest extends AdRequest implements RequestCallback<Object> {

    public RewardedVideoRequest(RequestSettings settings, List adDescriptors) {
        super(settings, adDescriptors);
    }

    @Override
    protected final sdk.core.tracking.builders.EventBuilder<? extends sdk.core.tracking.TrackingEvent, ? extends sdk.core.tracking.builders.EventBuilder<?, ?>> createEventBuilder(AdContext adContext) {
        return new AdEvents.RewardedVideo.Builder(adContext);
    }

    @Override
    protected final AdController createController() {
        // The controller receives the current request settings and this request itself.
        return new RewardedVideoController(getRequestSettings(), this);
    }
}
