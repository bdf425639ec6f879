/*
 * Stand-in for the ad SDK's tracking event base (not served).
 */
package sdk.core.tracking;

public abstract class TrackingEvent {
}
