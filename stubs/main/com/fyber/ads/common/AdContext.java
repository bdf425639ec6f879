/*
 * Stand-in for the ad SDK's ad context (not served): what tracking events are built for.
 */
package com.fyber.ads.common;

public class AdContext {
}
