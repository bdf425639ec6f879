/*
 * Stand-in for the ad SDK's rewarded video client (not served): the web view, request settings and
 * session state that the callbacks of this package drive. Its handlers run
 * RewardedVideoMessageCallback (error, timeout) and WebViewMessageCallback (load, JavaScript,
 * destroy) on the main looper; dialogs are plain AlertDialogs. A page that fails to load because
 * the device is offline shows the offline error (OfflineErrorRunnable).
 */
package com.fyber.ads.videos.rewarded;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fyber.requesters.common.RequestSettings;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoClient {
    private static final int MESSAGE_TIMEOUT = 2;
    private static final long TIMEOUT_MILLIS = 10000;

    final Context context;
    final RequestSettings requestSettings;
    final Map<String, String> customHeaders = new HashMap<String, String>();
    final Handler messageHandler = new Handler(Looper.getMainLooper(), new RewardedVideoMessageCallback(this));
    final Handler webViewHandler = new Handler(Looper.getMainLooper(), new WebViewMessageCallback(this));
    WebView webView;
    AlertDialog dialog;
    boolean finished;
    boolean requestCancelled;
    boolean blankPageLoaded;
    int resultCode = -1;

    public RewardedVideoClient(Context context, RequestSettings requestSettings) {
        this.context = context;
        this.requestSettings = requestSettings;
        this.webView = new WebView(context);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT) {
                    messageHandler.post(new OfflineErrorRunnable(RewardedVideoClient.this));
                }
            }
        });
    }

    void showErrorDialog(String message) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    void cancelRequest() {
        requestCancelled = true;
        cancelTimeout();
    }

    void finishWithResult(int resultCode, Intent data, boolean cleanUp) {
        finished = true;
        this.resultCode = resultCode;
        if (cleanUp) {
            dismissDialog();
            destroyWebView();
        }
    }

    void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    boolean hasCustomHeaders() {
        return !customHeaders.isEmpty();
    }

    void onBlankPageLoaded() {
        blankPageLoaded = true;
    }

    void resetTimeout() {
        cancelTimeout();
        messageHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, TIMEOUT_MILLIS);
    }

    void cancelTimeout() {
        messageHandler.removeMessages(MESSAGE_TIMEOUT);
    }

    void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
