/*
 * Performs one HTTP GET of the stored URL on a background thread and keeps the status code and
 * body in fields. onPostExecute later passes those fields to the callback on the UI thread.
 * Exceptions from opening, connecting or reading are logged and reset the result to -1 with no
 * data.
 */
package com.hg.framework;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs an HTTP GET in the background and hands status and body to the callback on the UI thread.
 */
final class HttpRequestTask extends AsyncTask<Void, Void, Void> {
    final String url;
    final HttpRequestCallback callback;
    /**
     * Stays -1 until a response arrives. It is forced back to -1 on any exception, even one thrown
     * after the status was read.
     */
    private int statusCode = -1;
    /**
     * Null when the stream is absent or the request failed; an empty body gives an empty array.
     */
    private byte[] receivedData;

    HttpRequestTask(String url, HttpRequestCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The 15000 ms timeouts limit connecting and each single read, so a long body can take
            // longer in total.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            statusCode = connection.getResponseCode();
            // Error responses carry their body in the error stream.
            InputStream input = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (input != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                input.close();
                receivedData = output.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            FrameworkWrapper.logError("HTTP request failed: " + url + ": " + e);
            statusCode = -1;
            receivedData = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onRequestFinished(statusCode, receivedData);
    }
}
