/*
 * Stand-in for the app store's in-app billing client, which is not rebuilt here. It answers from the
 * product list productos_tienda.json beside it and answers unpaid: no purchase exists unless a
 * test's own call to setPurchased records one. The key it is given is not checked.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public class IabHelper {

    private static final Set<String> purchasedSkus = new HashSet<>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: records (or forgets) a purchase of this SKU. The app never calls it. */
    public static void setPurchased(String sku, boolean owned) {
        if (owned) {
            purchasedSkus.add(sku);
        } else {
            purchasedSkus.remove(sku);
        }
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    /** Details of each requested SKU that the product list holds, and the recorded purchases. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inv = new Inventory(purchasedSkus);
        if (querySkuDetails) {
            try (InputStream in = IabHelper.class.getResourceAsStream("productos_tienda.json")) {
                JSONObject products = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (String sku : moreSkus) {
                    JSONObject product = products.optJSONObject(sku);
                    if (product != null) {
                        inv.addSkuDetails(sku, new SkuDetails(product.getString("title"),
                                product.getString("description"), product.getString("price")));
                    }
                }
            } catch (IOException | JSONException | RuntimeException e) {
                throw new IabException("Error refreshing inventory: " + e);
            }
        }
        return inv;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        try {
            listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
                    queryInventory(querySkuDetails, moreSkus));
        } catch (IabException e) {
            listener.onQueryInventoryFinished(new IabResult(false, e.getMessage()), null);
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        if (purchasedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(true, "Purchase successful."), new Purchase());
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase not completed: " + sku), null);
        }
    }

    public void dispose() {
    }
}
