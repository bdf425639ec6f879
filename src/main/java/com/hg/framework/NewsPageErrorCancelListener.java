package com.hg.framework;

import android.content.DialogInterface;

/**
 * The news page's error dialog cancelled: the page closes as by its close action.
 */
final class NewsPageErrorCancelListener implements DialogInterface.OnCancelListener {
	final NewsWebViewClient client;

	NewsPageErrorCancelListener(NewsWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		NativeMessageHandler.fireNativeCallback(client.activity.callbackObject, client.activity.callbackMethod, "");
		client.activity.finish();
	}
}
