/*
 * Stand-in for the app store's in-app billing client (see IabHelper): a failed inventory query.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers;

public class IabException extends Exception {
    IabException(String message) {
        super(message);
    }
}
