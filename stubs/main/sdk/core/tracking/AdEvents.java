/*
 * Stand-in for the ad SDK's ad tracking events (not served): the rewarded video event and its
 * builder for an ad context.
 */
package sdk.core.tracking;

import com.fyber.ads.common.AdContext;

import sdk.core.tracking.builders.EventBuilder;

public final class AdEvents {
    private AdEvents() {
    }

    public static final class RewardedVideo extends TrackingEvent {
        private RewardedVideo() {
        }

        public static final class Builder extends EventBuilder<RewardedVideo, Builder> {
            public final AdContext adContext;

            public Builder(AdContext adContext) {
                this.adContext = adContext;
            }
        }
    }
}
