package com.hg.framework;

/**
 * Receives the status code and body of an HTTP request, on the UI thread. A request that got no
 * response reports -1 and no data.
 */
interface HttpRequestCallback {
    void onRequestFinished(int statusCode, byte[] receivedData);
}
