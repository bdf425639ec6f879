/*
 * Fetches the news item count: it builds the news page URL for the platform, adds an itemCount
 * parameter and hands the request to NewsUpdateCallback.
 */
package com.hg.framework;

import android.annotation.SuppressLint;

final class NewsItemCountRunnable implements Runnable {

	final String baseUrl;
	final String platform;
	final int callbackObject;
	final int callbackMethod;

	NewsItemCountRunnable(String baseUrl, String platform, int callbackObject, int callbackMethod) {
		this.baseUrl = baseUrl;
		this.platform = platform;
		this.callbackObject = callbackObject;
		this.callbackMethod = callbackMethod;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		String apiUrl = FrameworkWrapper.getNewsPageUrl(baseUrl, platform) + "&itemCount";

		// The runnable itself is passed to the callback, which thereby has access to its fields.
		FrameworkWrapper.executeHttpRequest(new NewsUpdateCallback(this), apiUrl);
	}
}
