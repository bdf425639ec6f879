/*
 * Stand-in for the ad SDK's configuration (not served): the keys of the user-facing texts.
 */
package sdk.core;

public final class SdkConfig {
    private SdkConfig() {
    }

    public static final class Ui {
        private Ui() {
        }

        public enum TextKey {
            RV_ERROR_DIALOG_MESSAGE_DEFAULT,
            RV_ERROR_DIALOG_MESSAGE_OFFLINE
        }
    }
}
