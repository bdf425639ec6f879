package com.fyber.ads.videos.rewarded;

import android.text.TextUtils;

import sdk.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to convert a {@link String}[] containing keys/values
 * to a {@link String} to be used in the web based rewarded video.
 *
 */
public final class TrackingParams {

    /**
     * Builds a simple JSON string
     */
    private static final String JSON_SPACED_FORMAT = "%1$s:" + "%3$s%2$s%3$s";
    /**
     * Format for the whole array
     */
    private static final String ARRAY_FORMAT = "tracking_params:{%s}";

    /**
     * Returns a String containing a JSON object if the key,value parameters are valid or a constant JSON string otherwise.
     *
     * @param isOnS2sMode whether each key and value is followed by its own quote string
     * @param params Array including keys and values, plus the quote string for each pair in S2S mode.
     * @return the JSON object in String format
     */
    static String build(boolean isOnS2sMode, String... params) {
        // Stride over params: 2 for (key, value) or 3 for (key, value, quote) in S2S mode. For
        // example, non-S2S {"a","1","b",""} gives tracking_params:{a:'1', b:''}.
        int groupSize = isOnS2sMode ? 3 : 2;
        int paramsSize = params.length;

        // A trailing incomplete group makes the whole result tracking_params:{}.
        if (paramsSize % groupSize != 0) { // Invalid array
            return String.format(ARRAY_FORMAT, "");
        }

        String quote;
        final int keyIndex = 0;
        final int valueIndex = 1;

        List<String> parsedParams = new ArrayList<>(paramsSize / groupSize);

        for (int i = 0; i < paramsSize; i += groupSize) {

            String value = params[i + valueIndex];
            // Only outside S2S mode is a null value replaced; in S2S mode String.format writes a
            // null value as "null".
            if (!isOnS2sMode && StringUtils.nullOrEmpty(value)) {
                value = "";
            }

            quote = isOnS2sMode ? params[i + 2] : "'";
            String key = params[i + keyIndex];

            // A pair with a null or empty key is skipped.
            if (StringUtils.notNullNorEmpty(key)) { /* Only valid keys */
                parsedParams.add(String.format(JSON_SPACED_FORMAT, key, value, quote));
            }
        }

        return String.format(ARRAY_FORMAT, TextUtils.join(", ", parsedParams));
    }
}
