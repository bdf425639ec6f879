package com.hg.framework;

import android.annotation.SuppressLint;

final class NewsItemCountRunnable implements Runnable {

	final String appKey;
	final String language;
	final int itemCount;
	final int page;

	NewsItemCountRunnable(String appKey, String language, int itemCount, int page) {
		this.appKey = appKey;
		this.language = language;
		this.itemCount = itemCount;
		this.page = page;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		String apiUrl = FrameworkWrapper.getNewsPageUrl(appKey, language) + "&itemCount";

		NewsUpdateCallback onHttpClientReceivedListener = new NewsUpdateCallback(this);

		FrameworkWrapper.executeHttpRequest(onHttpClientReceivedListener, apiUrl);
	}
}
