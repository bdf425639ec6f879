/*
 * Stand-in for the ad SDK's ad controller base (not served).
 */
package com.fyber.ads;

public abstract class AdController {
}
