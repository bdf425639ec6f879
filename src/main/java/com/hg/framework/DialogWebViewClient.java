package com.hg.framework;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the message dialog on its page: links that lead elsewhere open through the framework.
 */
final class DialogWebViewClient extends WebViewClient {
    final WebViewDialogRunnable dialog;

    DialogWebViewClient(WebViewDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals(dialog.url)) {
            return false;
        }
        FrameworkWrapper.openURL(url);
        return true;
    }
}
