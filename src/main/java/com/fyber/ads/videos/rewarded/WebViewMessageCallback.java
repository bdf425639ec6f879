/*
 * Handler callback that carries out WebView work for the rewarded video client: destroying the web
 * view, evaluating JavaScript or loading a URL. The JavaScript and URL cases read their text from
 * msg.obj and only log if the client's web view is already null. Loading about:blank also resets
 * and cancels the client's timeout and dismisses the dialog unless the client has finished.
 */
package com.fyber.ads.videos.rewarded;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;


/**
 * This is for WebView messages.
 */
final class WebViewMessageCallback implements Handler.Callback {

    private static final String LOG_TAG = "RewardedVideoClient";

    private static final int MESSAGE_DESTROY_WEBVIEW = 522;
    private static final int MESSAGE_EXECUTE_JS = 9876;
    private static final int MESSAGE_LOAD_URL = 123;

    final RewardedVideoClient client;

    WebViewMessageCallback(RewardedVideoClient client) {
        this.client = client;
    }

    /**
     * evaluateJavascript needs API level 19 (KitKat), which is why the handler is annotated with
     * that target API.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_DESTROY_WEBVIEW:
                client.destroyWebView();
                break;

            case MESSAGE_EXECUTE_JS:
                if (client.webView != null) {
                    String js = msg.obj.toString();
                    sdk.core.utils.Logger.debug(LOG_TAG, "load url - " + js);
                    client.webView.evaluateJavascript(js, null);
                } else {
                    sdk.core.utils.Logger.debug(LOG_TAG, "Cannot load url because the webview doesn't exist anymore");
                }
                break;
            case MESSAGE_LOAD_URL:
                if (client.webView != null) {
                    String url = msg.obj.toString();
                    // Default headers are sent only for URLs starting with "http" (which includes
                    // https) when the client has no custom headers; any other URL, such as
                    // about:blank, loads without extra headers.
                    if (url.startsWith("http") && !client.hasCustomHeaders()) {
                        client.webView.loadUrl(url, client.requestSettings.getDefaults().getHeaders());
                    } else {
                        client.webView.loadUrl(url);
                    }
                    if (url.equals("about:blank")) {
                        client.onBlankPageLoaded();
                        client.resetTimeout();
                        client.cancelTimeout();
                        if (!client.finished) {
                            client.dismissDialog();
                        }
                    }
                } else {
                    sdk.core.utils.Logger.debug(LOG_TAG, "Cannot load url because the webview doesn't exist anymore");
                }
                break;
            default:
                sdk.core.utils.Logger.error(LOG_TAG, "Unknown message what field");
                break;
        }
        return true;
    }
}
