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
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		if (title != null) {
			alertDialog.setTitle(title);
		}
		WebView wv = new WebView(activity);
		wv.loadUrl(url);
		wv.setWebViewClient(new DialogWebViewClient(this));
		alertDialog.setView(wv);
		alertDialog.setNegativeButton(negativeButtonText, new DialogNegativeButtonListener(this));
		alertDialog.show();
	}
}
