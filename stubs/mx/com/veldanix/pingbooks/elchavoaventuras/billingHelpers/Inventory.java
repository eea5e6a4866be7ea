/*
 * Stand-in for the app store's in-app billing client (see IabHelper): product details and purchases.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Set<String> purchasedSkus;

    Inventory(Set<String> purchasedSkus) {
        this.purchasedSkus = new HashSet<>(purchasedSkus);
    }

    void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchasedSkus.contains(sku);
    }
}
