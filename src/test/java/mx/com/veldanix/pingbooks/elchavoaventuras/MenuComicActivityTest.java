/*
 * Covers the app's entry path and the comic menu. The launcher intent reaches the splash, whose
 * timer opens the menu, and the grid shows the catalogue with store names and prices. The mute
 * toggle controls the intro music, and a tap opens the reader, the shop or nothing, depending on
 * whether the comic is owned, for sale or upcoming. The splash tests wait in real time with
 * waitForSplash instead of idling the looper.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic.ComicViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MenuComicActivityTest extends AppTestBase {

    @Test
    public void launcherSplashOpensTheComicMenuWithTheCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Right after setup nothing has started yet; the menu comes only when the timer fires.
        assertNull(nextStarted());
        Intent opened = waitForSplash();
        assertEquals(MenuComicActivity.class.getName(), opened.getComponent().getClassName());
        // The splash closes itself once it has opened the menu.
        assertTrue(splash.isFinishing());

        GridView grid = start(MenuComicActivity.class, opened).findViewById(R.id.grid_menu_comic);
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void leavingTheSplashEarlyCancelsItsTimerAndComingBackStartsItAgain() throws Exception {
        // The splash is paused right after setup, before its timer fires.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause();
        // Four seconds pass with nothing started, so pausing cancelled the timer.
        assertNull(waitForSplash());
        splash.resume();
        // Resuming starts a new timer, which opens the menu.
        assertEquals(MenuComicActivity.class.getName(), waitForSplash().getComponent().getClassName());
    }

    @Test
    public void menuShowsTheCatalogueWithStoreNamesAndPrices() {
        MenuComicActivity menu = openMenu();
        GridView grid = menu.findViewById(R.id.grid_menu_comic);
        assertEquals(6, grid.getAdapter().getCount());
        // Cell 0 is free: it reads as bought and its price is hidden.
        View free = grid.getAdapter().getView(0, null, grid);
        assertEquals("El Chavo y el Día del Niño", text(free, R.id.txt_nombreComic));
        assertEquals("Comprado", text(free, R.id.Comprado));
        assertEquals(View.GONE, free.findViewById(R.id.txt_precioComic).getVisibility());
        // Cell 1 is licensed and not bought: it shows its price in pesos and hides the bought
        // label.
        View licensed = grid.getAdapter().getView(1, null, grid);
        assertEquals("Aventuras: Día de Muertos", text(licensed, R.id.txt_nombreComic));
        assertEquals("MXN 19.00", text(licensed, R.id.txt_precioComic));
        assertEquals(View.GONE, licensed.findViewById(R.id.Comprado).getVisibility());
    }

    @Test
    public void muteTogglePausesAndResumesTheIntroMusic() throws Exception {
        MenuComicActivity menu = openMenu();
        // The intro music plays as soon as the menu opens.
        assertTrue(playing(menu, "introSound"));
        ToggleButton mute = menu.findViewById(R.id.btn_mute);
        mute.performClick();
        assertFalse(playing(menu, "introSound"));
        mute.performClick();
        assertTrue(playing(menu, "introSound"));
    }

    @Test
    public void tappingAComicOpensTheReaderTheShopOrNothing() {
        MenuComicActivity menu = openMenu();
        // Volume 1 opens straight in the reader and becomes DataContext's selected comic, which
        // holds two entries.
        Intent reader = tapComic(menu, VOL + "1");
        assertEquals(ComicViewPager.class.getName(), reader.getComponent().getClassName());
        assertEquals(VOL + "1", DataContext.getSelectedComicId());
        assertEquals(2, DataContext.getSelectedComic().size());

        // Volume 3 is not owned here, so the tap opens the shop for it instead of the reader.
        Intent shop = tapComic(menu, VOL + "3");
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(VOL + "3", shop.getStringExtra("idComic"));

        // The upcoming comic has a cell but starts nothing; tapComic would throw if no cell
        // matched.
        assertNull(tapComic(menu, "com.mx.veldanix.pingbooks.elchavoaventuras.proximamente"));
    }

    /**
     * Reads a grid cell's TextView, since the base class's text helper takes only activities.
     */
    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
