/*
 * Reads the game's callback ids and the page address from the launching intent, then builds the
 * page. The web view fills the layout, and a progress bar sits centered above it. Both are handed
 * to NewsWebViewClient before loading starts.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Shows the news page in a web view, with a progress bar until it has loaded. Its close action
 * calls the game back through callbackObject and callbackMethod.
 */
public class NewsPageActivity extends Activity {
    int callbackObject;
    int callbackMethod;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0 for either callback id.
        callbackObject = intent.getIntExtra("com.hg.news.extra.callbackObject", 0);
        callbackMethod = intent.getIntExtra("com.hg.news.extra.callbackMethod", 0);
        // The final address is built by FrameworkWrapper from the url and platform extras.
        String newsUrl = FrameworkWrapper.getNewsPageUrl(intent.getStringExtra("com.hg.news.extra.url"),
                intent.getStringExtra("com.hg.news.extra.platform"));

        RelativeLayout container = new RelativeLayout(this);
        webView = new WebView(this);
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams centered = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        centered.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the web view, so the bar is drawn on top of it.
        container.addView(progressBar, centered);
        setContentView(container);

        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so it sees the load from its start.
        webView.setWebViewClient(new NewsWebViewClient(this, newsUrl, progressBar, container));
        webView.loadUrl(newsUrl);
    }
}
