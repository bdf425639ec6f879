/*
 * Stand-in for the ad SDK's request callback type (not served): what a controller reports to.
 */
package com.fyber.ads.common;

public interface RequestCallback<T> {
}
