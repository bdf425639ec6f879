package com.hg.framework;

import android.content.DialogInterface;

/**
 * The news page's error dialog confirmed: the page closes as by its close action.
 */
final class NewsPageErrorClickListener implements DialogInterface.OnClickListener {
	final NewsWebViewClient client;

	NewsPageErrorClickListener(NewsWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NativeMessageHandler.fireNativeCallback(client.activity.callbackObject, client.activity.callbackMethod, "");
		client.activity.finish();
	}
}
