/*
 * Shows a dialog holding a WebView for the given URL, with an optional title and a single negative
 * button; it is built and shown when run.
 */
package com.hg.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

final class WebViewDialogRunnable implements Runnable {

	final Activity activity;
	final String negativeButtonText;
	final String title;
	final String url;

	WebViewDialogRunnable(Activity activity, String title, String url, String negativeButtonText) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.negativeButtonText = negativeButtonText;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A null title leaves the dialog without a title.
		if (title != null) {
			builder.setTitle(title);
		}
		WebView webView = new WebView(activity);
		webView.loadUrl(url);
		webView.setWebViewClient(new DialogWebViewClient(this));
		builder.setView(webView);
		// Both the page client and the button listener are handed this runnable and its fields.
		builder.setNegativeButton(negativeButtonText, new DialogNegativeButtonListener(this));
		builder.show();
	}
}
