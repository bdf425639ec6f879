/*
 * Opens NewsPageActivity with the callback object, callback method, platform and url passed as
 * extras, then saves the view time in whole seconds and the app version string under
 * "frameworkData" preferences. The activity is started first, so the timestamp records when the
 * page was opened.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

final class OpenNewsPageRunnable implements Runnable
{
	final int callbackObject;
	final int callbackMethod;
	final String platform;
	final String url;
	
	OpenNewsPageRunnable(int callbackObject, int callbackMethod, String platform, String url)
	{
		this.callbackObject = callbackObject;
		this.callbackMethod = callbackMethod;
		this.platform = platform;
		this.url = url;
	}
	
	@Override
	public void run()
	{
		Intent intent = new Intent(FrameworkWrapper.getActivity(), NewsPageActivity.class);
		
		intent.putExtra("com.hg.news.extra.callbackObject", callbackObject);
		intent.putExtra("com.hg.news.extra.callbackMethod", callbackMethod);
		intent.putExtra("com.hg.news.extra.platform", platform);
		intent.putExtra("com.hg.news.extra.url", url);
		
		FrameworkWrapper.getActivity().startActivity(intent);
		
		// Save the time the news page was viewed.
		String timestamp = String.valueOf(System.currentTimeMillis()/1000);
		
		// Milliseconds are divided by 1000 with integer division, so 5999 ms is stored as "5".
		SharedPreferences.Editor editor;
		editor = FrameworkWrapper.getActivity().getSharedPreferences("frameworkData", 
				Activity.MODE_PRIVATE).edit();
		editor.putString("framework.news.lastviewed", timestamp);
		editor.putString("framework.news.lastviewed.version", FrameworkWrapper.getVersionNumber());
		editor.commit();
		
	}
}
