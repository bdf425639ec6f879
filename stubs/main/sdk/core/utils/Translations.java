/*
 * Stand-in for the ad SDK's translations (not served): the English text of each text key.
 */
package sdk.core.utils;

import java.util.EnumMap;
import java.util.Map;

import sdk.core.SdkConfig.Ui.TextKey;

public final class Translations {
    private static final Map<TextKey, String> TEXTS = new EnumMap<TextKey, String>(TextKey.class);

    static {
        TEXTS.put(TextKey.RV_ERROR_DIALOG_MESSAGE_DEFAULT, "An error happened while trying to show the video.");
        TEXTS.put(TextKey.RV_ERROR_DIALOG_MESSAGE_OFFLINE, "No internet connection. Please try again later.");
    }

    private Translations() {
    }

    public static String get(TextKey key) {
        return TEXTS.get(key);
    }
}
