/*
 * Robolectric tests of the shop screen for volume 2, which is reached by tapping that comic in the
 * comic menu. The tests cover three cases: the online store listing, an unpaid purchase that
 * fails, a recorded purchase that unlocks the comic in the reader, and an offline shop that falls
 * back to the catalogue's data and sends the user back to the menu. Purchases are recorded through
 * IabHelper's static set, which lives for the whole test run, so the @After method clears the one
 * the purchase test makes.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic.ComicViewPager;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ShopActivityTest extends AppTestBase {

    /**
     * The comic the shop is opened for. It is one of the licensed SKUs, so it can only be read
     * once a purchase is recorded for it.
     */
    private static final String MUERTOS = VOL + "2";

    /**
     * JUnit does not fix the order of tests, so a purchase left in the shared static set would
     * unlock the comic for whichever test runs next.
     */
    @After
    public void forgetPurchase() {
        IabHelper.setPurchased(MUERTOS, false);
    }

    /**
     * While the comic is unpaid, tapping it in the menu yields an intent for ShopActivity, which
     * is then started with that intent.
     */
    private ShopActivity openShop() {
        Intent shop = tapComic(openMenu(), MUERTOS);
        return start(ShopActivity.class, shop);
    }

    @Test
    public void onlineShopShowsTheStoreListingAndAnUnpaidPurchaseFails() {
        ShopActivity shop = openShop();
        // Online, the texts are the store listing for this SKU, so the title and price come from
        // the store rather than from the catalogue.
        assertEquals("Aventuras: Día de Muertos", text(shop, R.id.txt_tituloComic_tienda));
        assertEquals("MXN 19.00", text(shop, R.id.txt_precioComic_tienda));
        assertTrue(text(shop, R.id.txt_descripcion_tienda).startsWith("Historieta del Día de Muertos"));
        assertEquals(R.drawable.portada_volumen2, shadowOf(((ImageView) shop.findViewById(R.id.comic_tienda_book))
                .getDrawable()).getCreatedFromResId());
        // The latest dialog is the loading ProgressDialog, and it must already be dismissed once
        // the listing has loaded.
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());

        // No purchase is recorded, so the purchase flow reports failure and the shop shows its
        // error alert.
        shop.findViewById(R.id.btn_precio_tienda).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("El Chavo - Error", shadowOf(error).getTitle().toString());
        assertFalse(shop.isFinishing());
        // The shop stays open until the alert's negative button is pressed; idle() runs the queued
        // handling, after which the activity is finishing.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aPurchaseClosesTheShopAndTheMenuThenOpensTheComic() {
        ShopActivity shop = openShop();
        // The alert is captured before the click, so the identity check below proves that a
        // successful purchase raises no new alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The purchase is recorded only after the shop is open, so the menu still treated the
        // comic as unpaid and routed the tap to the shop.
        IabHelper.setPurchased(MUERTOS, true);
        shop.findViewById(R.id.btn_precio_tienda).performClick();
        assertTrue(shop.isFinishing());
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());

        // A fresh menu queries the inventory again and sees the purchase, so tapping the same
        // comic now gives an intent for the reader.
        MenuComicActivity menu = openMenu();
        Intent reader = tapComic(menu, MUERTOS);
        assertEquals(ComicViewPager.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void offlineShopShowsTheComicsOwnDataAndSendsBackToTheMenu() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the shop takes its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShopActivity shop = openShop();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // Offline, the title, price and description match the catalogue's own Comic; the cover is
        // the same drawable in both paths.
        Comic own = DataContext.getComicFull(MUERTOS);
        assertEquals(own.getNombre(), text(shop, R.id.txt_tituloComic_tienda));
        assertEquals(own.getPrecio(), text(shop, R.id.txt_precioComic_tienda));
        assertEquals(own.getDescripcionTienda(), text(shop, R.id.txt_descripcion_tienda));
        assertEquals(R.drawable.portada_volumen2, shadowOf(((ImageView) shop.findViewById(R.id.comic_tienda_book))
                .getDrawable()).getCreatedFromResId());

        shop.findViewById(R.id.btn_precio_tienda).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Offline, the price button raises a second alert instead of starting a purchase or an
        // activity.
        assertTrue(again != alert);
        assertNull(nextStarted());
        // After the positive button and idle(), the menu is started with FLAG_ACTIVITY_CLEAR_TOP,
        // so an existing menu is brought back rather than stacked, and the shop finishes.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = nextStarted();
        assertEquals(MenuComicActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(shop.isFinishing());
    }
}
