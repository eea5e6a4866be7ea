/*
 * Checks shared helpers outside any screen flow: the JSON catalogue loader, the bundled comic font
 * and the display-size helpers in Generic.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.JsonDataLoader;
import mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity.Generic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends AppTestBase {

    @Test
    public void jsonLoaderReadsTheCatalogueAndGivesNullForAMissingFile() throws Exception {
        JsonDataLoader catalogue = new JsonDataLoader(RuntimeEnvironment.getApplication(), "DataComicsES-MX.json");
        // The catalogue lists six comics, the same number of cells the comic menu's grid shows.
        assertEquals(6, catalogue.getCurrentJsonObject().getJSONArray("Comics").length());
        // A missing asset gives a null object instead of an exception.
        assertNull(new JsonDataLoader(RuntimeEnvironment.getApplication(), "missing.json").getCurrentJsonObject());
    }

    @Test
    public void applyFontSetsTheBundledComicFont() {
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        android.graphics.Typeface before = title.getTypeface();
        Generic.ApplyFont(title, RuntimeEnvironment.getApplication().getAssets());
        assertNotNull(title.getTypeface());
        // Comparing by identity shows the font was replaced, not only that some typeface exists.
        assertNotSame(before, title.getTypeface());
    }

    @Test
    public void sizesAreTheDisplaysAndFractionsOfIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = Generic.overrideGetSize(display);
        Point expected = new Point();
        display.getSize(expected);
        // overrideGetSize must match what the display itself reports.
        assertEquals(expected, size);

        TextView view = new TextView(activity);
        // The view gets layout params first, because the test reads the new width and height back
        // from them.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        // The sizes are fractions of the given size: 1080 × 0.5 = 540 wide and 1920 × 0.25 = 480
        // high.
        Generic.setSize(new Point(1080, 1920), view, 0.5, 0.25);
        assertEquals(540, view.getLayoutParams().width);
        assertEquals(480, view.getLayoutParams().height);
    }
}
