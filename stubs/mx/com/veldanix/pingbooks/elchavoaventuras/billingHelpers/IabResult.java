/*
 * Stand-in for the app store's in-app billing client (see IabHelper): the outcome of a call.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers;

public class IabResult {
    private final boolean success;
    private final String message;

    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
