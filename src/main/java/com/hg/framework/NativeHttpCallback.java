/*
 * Forwards a finished HTTP request to native code under the stored callback id and sequence: the
 * status code as the only string, plus the raw body bytes.
 */
package com.hg.framework;

final class NativeHttpCallback implements HttpRequestCallback {
int nativeCallbackId;
int nativeCallbackSequence;

NativeHttpCallback(int callbackId, int callbackSequence) {
this.nativeCallbackId = callbackId;
this.nativeCallbackSequence = callbackSequence;
}

public void onRequestFinished(int statusCode, byte[] receivedData) {
    String[] response = { String.valueOf(statusCode) };
    NativeMessageHandler.fireNativeCallback(nativeCallbackId, nativeCallbackSequence, "", response, receivedData);
}

}
