/*
 * Stand-in for the offerwall SDK's adapter configuration (not served): whether credits are
 * reported to the app, and the offerwall's custom parameters.
 */
package com.ironsource.adapters.supersonicads;

import java.util.HashMap;
import java.util.Map;

public class SupersonicConfig {
    private static final SupersonicConfig config = new SupersonicConfig();

    private boolean clientSideCallbacks;
    private final Map<String, String> offerwallCustomParams = new HashMap<String, String>();

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }

    public void setOfferwallCustomParams(Map<String, String> params) {
        offerwallCustomParams.putAll(params);
    }
}
