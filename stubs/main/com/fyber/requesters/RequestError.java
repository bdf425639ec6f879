/*
 * Stand-in for the offer SDK's request error (not served): why a request could not be made.
 */
package com.fyber.requesters;

public class RequestError {
    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    public String a() {
        return description;
    }
}
