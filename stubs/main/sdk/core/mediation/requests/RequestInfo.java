/*
 * Stand-in for the ad SDK's mediation request description (not served): the request that an
 * adapter's outcome is reported for.
 */
package sdk.core.mediation.requests;

public class RequestInfo {
}
