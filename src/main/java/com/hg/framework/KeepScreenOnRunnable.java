/*
 * Sets or clears keep-screen-on on the current Application instance's GL layout view when run.
 */
package com.hg.framework;

import com.hg.android.cocos2dx.Application;

final class KeepScreenOnRunnable implements Runnable
{
	final boolean keepScreenOn;
	
	KeepScreenOnRunnable(boolean keepScreenOn)
	{
		this.keepScreenOn = keepScreenOn;
	}
	@Override
	public void run()
	{
		Application app = Application.getCurrentInstance();
		app.getGlLayout().setKeepScreenOn(keepScreenOn);
	}

}
