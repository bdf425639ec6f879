/*
 * Stand-in for the ad SDK's request settings (not served): the default HTTP headers of requests.
 */
package com.fyber.requesters.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestSettings {
    private final Defaults defaults;

    public RequestSettings(Map<String, String> headers) {
        this.defaults = new Defaults(headers);
    }

    public Defaults getDefaults() {
        return defaults;
    }

    public static final class Defaults {
        private final Map<String, String> headers;

        Defaults(Map<String, String> headers) {
            this.headers = Collections.unmodifiableMap(new HashMap<String, String>(headers));
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
