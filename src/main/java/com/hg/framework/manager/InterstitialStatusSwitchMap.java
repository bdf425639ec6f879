/*
 * Static table that maps each InterstitialRequestStatus ordinal to a case number: REQUESTED to 1,
 * AVAILABLE to 2, FAILED to 3, and any other status to 0.
 */
package com.hg.framework.manager;

/**
 * Maps interstitial request statuses to switch case indices.
 */
class InterstitialStatusSwitchMap
{
    /**
     * Sized by the enum's value count, so every ordinal is a valid index; entries that are never
     * assigned keep Java's default 0.
     */
    static final int[] $SwitchMap$com$hg$framework$manager$InterstitialManager$InterstitialRequestStatus =
            new int[InterstitialManager.InterstitialRequestStatus.values().length];

    static
    {
        // Each assignment has its own try, so a missing enum constant (NoSuchFieldError) skips
        // only that entry and the others are still set.
        try
        {
            $SwitchMap$com$hg$framework$manager$InterstitialManager$InterstitialRequestStatus[
                    InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_REQUESTED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$hg$framework$manager$InterstitialManager$InterstitialRequestStatus[
                    InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_AVAILABLE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$hg$framework$manager$InterstitialManager$InterstitialRequestStatus[
                    InterstitialManager.InterstitialRequestStatus.INTERSTITIAL_FAILED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
