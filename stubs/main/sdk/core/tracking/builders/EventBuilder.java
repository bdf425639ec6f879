/*
 * Stand-in for the ad SDK's tracking event builder base (not served): B builds events of type E.
 */
package sdk.core.tracking.builders;

import sdk.core.tracking.TrackingEvent;

public abstract class EventBuilder<E extends TrackingEvent, B extends EventBuilder<E, B>> {
}
