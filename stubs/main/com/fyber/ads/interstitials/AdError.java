/*
 * Stand-in for the ad SDK's interstitial ad error kinds (not served).
 */
package com.fyber.ads.interstitials;

public enum AdError {
    UNKNOWN_ERROR
}
