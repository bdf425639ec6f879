package com.hg.framework;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * {@link WebViewClient} displaying a web view with news pages.
 */
class NewsWebViewClient extends WebViewClient {

	final NewsPageActivity activity;

	final String newsUrl;

	final ProgressBar progressBar;

	final RelativeLayout container;

	NewsWebViewClient(NewsPageActivity activity, String newsUrl, ProgressBar progressBar, RelativeLayout container) {
		this.activity = activity;
		this.newsUrl = newsUrl;
		this.progressBar = progressBar;
		this.container = container;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		final String actionUrlPrefix = "action://";

		if (url.startsWith(actionUrlPrefix, 0)) {
			// Check if it's a core action.
			if (url.equals(actionUrlPrefix + "close")) {
				// Perform callback and finish activity.
				NativeMessageHandler.fireNativeCallback(activity.callbackObject, activity.callbackMethod, "");
				activity.finish();
			}
			// We don't support any other actions in the core, hence
			// there's no other option for us than to let it be.
			return true;
		} else {
			// Only the exact news URL loads here. Any other URL, including a redirect or the same
			// page with a different query, goes to FrameworkWrapper.openURL.
			if (url.equals(newsUrl)) {
				// We may want to load this url, return false.
				return false;
			} else {
				// We don't want to load other sites in this web view, delegate
				// the handling of the url to the framework.
				FrameworkWrapper.openURL(url);
				return true;
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for every finished page, not only the news URL. A null progress bar is skipped.
		if (progressBar != null) {
			container.removeView(progressBar);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Errors for other URLs, such as embedded resources, are ignored. Only a failure of the
		// news page itself shows the dialog.
		if (failingUrl.equals(newsUrl)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Error");
			builder.setMessage("Failed to load the news page!");
			builder.setPositiveButton("Ok", new NewsPageErrorClickListener(this));
			builder.setOnCancelListener(new NewsPageErrorCancelListener(this));
			builder.show();
		}
	}

}
