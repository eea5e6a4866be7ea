/*
 * Checks the activities menu's navigation for volume 3. The colouring and trivia buttons each open
 * their screen with the same comic id and close the menu, and back returns to the reader for that
 * comic.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity.LoadDraw;
import mx.com.veldanix.pingbooks.elchavoaventuras.Trivia.PreguntaActivity;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic.ComicViewPager;

import org.junit.Test;

public class MenuActividadesTest extends AppTestBase {

    @Test
    public void buttonsOpenTheComicsActivitiesAndBackReturnsToTheReader() {
        String id = VOL + "3";
        int[] buttons = {R.id.btn_act_colorear, R.id.btn_act_trivia};
        Class<?>[] screens = {LoadDraw.class, PreguntaActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh menu is opened each round, because the previous click finished its menu.
            MenuActividades menu = openActivities(id);
            menu.findViewById(buttons[i]).performClick();
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(id, opened.getStringExtra("idComic"));
            assertTrue(menu.isFinishing());
        }
        // Back from a new menu must reopen ComicViewPager with the same comic id.
        openActivities(id).onBackPressed();
        Intent reader = nextStarted();
        assertEquals(ComicViewPager.class.getName(), reader.getComponent().getClassName());
        assertEquals(id, reader.getStringExtra("idComic"));
    }
}
