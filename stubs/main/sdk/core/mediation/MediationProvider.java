/*
 * Stand-in for the ad SDK's mediation provider type (not served): what a mediation adapter works
 * with.
 */
package sdk.core.mediation;

public interface MediationProvider {
}
