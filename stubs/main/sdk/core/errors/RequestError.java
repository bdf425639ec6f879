/*
 * Stand-in for the ad SDK's request error (not served): an error code and its message.
 */
package sdk.core.errors;

public class RequestError {
    public final String errorCode;
    public final String errorMessage;

    public RequestError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
