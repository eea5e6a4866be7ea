/*
 * Stand-in for the app store's in-app billing client (see IabHelper): a completed purchase. The app
 * reads nothing from it.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers;

public class Purchase {
}
