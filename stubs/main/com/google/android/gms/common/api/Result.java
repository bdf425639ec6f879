/*
 * Stand-in for Google Play services (not served): what every call of the games services answers,
 * with its status.
 */
package com.google.android.gms.common.api;

public class Result {
    private final Status status;

    protected Result(int statusCode) {
        this.status = new Status(statusCode);
    }

    public Status getStatus() {
        return status;
    }
}
