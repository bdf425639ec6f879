/*
 * Lookup tables that map SocialGamingScore Timescope and Context ordinals to switch case numbers:
 * Day 1, Week 2, Friends 1, UserOnly 2, and 0 for every other constant. Each table is as long as
 * its enum's values().
 */
package com.hg.framework;

import com.hg.framework.manager.SocialGamingScore;

class SocialGamingScoreSwitchMap
{
	static final int[] $SwitchMap$com$hg$framework$manager$SocialGamingScore$Timescope = new int[SocialGamingScore.Timescope.values().length];
	static final int[] $SwitchMap$com$hg$framework$manager$SocialGamingScore$Context;

	static
	{
		// NoSuchFieldError is caught so that a constant missing at runtime leaves its slot at 0
		// and the other slots are still filled.
		try
		{
			$SwitchMap$com$hg$framework$manager$SocialGamingScore$Timescope[SocialGamingScore.Timescope.Day.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			$SwitchMap$com$hg$framework$manager$SocialGamingScore$Timescope[SocialGamingScore.Timescope.Week.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		$SwitchMap$com$hg$framework$manager$SocialGamingScore$Context = new int[SocialGamingScore.Context.values().length];
		try
		{
			$SwitchMap$com$hg$framework$manager$SocialGamingScore$Context[SocialGamingScore.Context.Friends.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			$SwitchMap$com$hg$framework$manager$SocialGamingScore$Context[SocialGamingScore.Context.UserOnly.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
	}
}
