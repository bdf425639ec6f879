/*
 * Stand-in for the ad SDK's string helpers (not served).
 */
package sdk.core.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean nullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean notNullNorEmpty(String text) {
        return !nullOrEmpty(text);
    }
}
