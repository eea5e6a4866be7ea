/*
 * Robolectric tests of CargaComics, the task that loads the catalogue and the store data and
 * reports a StatusMsg to a listener. load() runs it to the end on the test thread. The first test
 * shows that store data replaces the catalogue's data only for licensed comics in the store list,
 * and that a recorded purchase clears the licence flag. The second test shows that with no billing
 * helper the task ends in ERROR, which the menu turns into an alert. The third checks the SKU list
 * order and exact-id lookups in DataContext.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.ViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.veldanix.pingbooks.elchavoaventuras.AppTestBase;
import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.StatusMsg;
import mx.com.veldanix.pingbooks.elchavoaventuras.MenuComicActivity;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CargaComicsTest extends AppTestBase {

    /**
     * results collects every status the listener receives, and idle() runs the task and its
     * callbacks. The dialog must be dismissed by the end, and the first status is returned; get(0)
     * throws if none arrived.
     */
    private static StatusMsg load(MenuComicActivity menu, IabHelper helper) {
        List<StatusMsg> results = new ArrayList<>();
        ProgressDialog dialog = new ProgressDialog(menu);
        new CargaComics(menu, results::add, dialog, helper).execute("");
        idle();
        assertFalse(dialog.isShowing());
        return results.get(0);
    }

    @Test
    public void storeDataOverlaysOnlyLicensedComicsAndAPurchaseUnlocksOne() {
        MenuComicActivity menu = openMenu();
        IabHelper.setPurchased(VOL + "5", true);
        try {
            // The purchase is recorded before the task queries the inventory. It is removed in
            // finally, so a failing assertion cannot leave it for other tests.
            assertEquals(StatusMsg.EXITO, load(menu, new IabHelper(menu, DataContext.getStringToPlay())));
        } finally {
            IabHelper.setPurchased(VOL + "5", false);
        }
        Comic free = DataContext.getComicFull(VOL + "1");
        assertEquals("El Chavo y el Día del Niño", free.getNombre());
        assertEquals("Gratis", free.getPrecio());
        // A free comic keeps the catalogue's price and an image that is the drawable id written as
        // a string.
        assertEquals(String.valueOf(R.drawable.portada_volumen1), free.getImagen());
        assertEquals(2, free.getPaginas().size());
        assertEquals(2, free.getActividad().get(0).getTrivia().size());

        Comic bought = DataContext.getComicFull(VOL + "5");
        // The purchase of volume 5 clears its licence flag. Volume 4, which is unpaid, keeps the
        // flag and takes the store's price.
        assertFalse(bought.getLicenciaRequerida());
        assertEquals("Aventuras: Navidad", bought.getNombre());
        Comic forSale = DataContext.getComicFull(VOL + "4");
        assertTrue(forSale.getLicenciaRequerida());
        assertEquals("MXN 19.00", forSale.getPrecio());

        // Not in the store's list: keeps the catalogue's own data.
        Comic soon = DataContext.getComicFull("com.mx.veldanix.pingbooks.elchavoaventuras.proximamente");
        assertEquals("Próximamente", soon.getNombre());
        assertEquals("---", soon.getPrecio());
        assertNull(soon.getPaginas());
    }

    @Test
    public void aStoreThatCannotBeReachedEndsInErrorAndTheMenuAlert() {
        MenuComicActivity menu = openMenu();
        // With a null helper the task reports ERROR and leaves the comic list null.
        assertEquals(StatusMsg.ERROR, load(menu, null));
        assertNull(DataContext.getlstComics());

        // The menu is the listener in real use, so passing it ERROR must raise its alert.
        menu.onTaskComplete(StatusMsg.ERROR);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void skusAreTheLicensedComicsInCatalogueOrderAndLookupsMatchExactIds() {
        openMenu();
        assertEquals(Arrays.asList(VOL + "2", VOL + "3", VOL + "4", VOL + "5",
                "com.mx.veldanix.pingbooks.elchavoaventuras.proximamente"), DataContext.getSKUS());
        assertNull(DataContext.getComicFull(VOL + "9"));
        assertNull(DataContext.getComicFull(null));

        // Selecting an unknown id after a known one leaves the pages of volume 2 selected.
        DataContext.selectPaginasFromComicId(VOL + "2");
        DataContext.selectPaginasFromComicId(VOL + "9");
        assertEquals("volumen2_pagina1", DataContext.getSelectedComic().get(0).getImgPagina());
    }
}
