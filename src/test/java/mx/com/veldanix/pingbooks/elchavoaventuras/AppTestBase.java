package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** What the host gives every test: media that plays, background work that finishes, the app context. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String VOL = "com.mx.veldanix.pingbooks.elchavoaventuras.volumen";

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The splash hands DataContext the application context before any other screen runs.
        DataContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the splash's timer starts within the next four seconds, or null. */
    protected static Intent waitForSplash() throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 80 && opened == null; i++) {
            Thread.sleep(50);
            opened = nextStarted();
        }
        return opened;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The comic menu with the catalogue loaded, as the splash opens it. */
    protected static MenuComicActivity openMenu() {
        return start(MenuComicActivity.class, new Intent());
    }

    /** Taps the grid cell of the comic with this id and returns what it started, or null. */
    protected static Intent tapComic(MenuComicActivity menu, String idComic) {
        GridView grid = menu.findViewById(R.id.grid_menu_comic);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.txtIdComic)).getText().toString().equals(idComic)) {
                grid.performItemClick(cell, i, i);
                return nextStarted();
            }
        }
        throw new AssertionError("no cell for " + idComic);
    }

    /**
     * Opens this comic from the menu as its owner does, a licensed one bought first through the
     * billing stand-in, and returns the intent that starts the reader.
     */
    protected static Intent openAsOwner(String idComic) {
        IabHelper.setPurchased(idComic, true);
        try {
            return tapComic(openMenu(), idComic);
        } finally {
            IabHelper.setPurchased(idComic, false);
        }
    }

    /** The activities menu of this comic, as the reader's barrel button opens it. */
    protected static MenuActividades openActivities(String idComic) {
        return start(MenuActividades.class, openAsOwner(idComic));
    }

    /** The value of the screen's private field with this name. */
    protected static Object field(Object screen, String name) throws Exception {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** The text of the screen's TextView with this id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown. */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Whether the screen's MediaPlayer in this field is playing. */
    protected static boolean playing(Object screen, String name) throws Exception {
        return ((android.media.MediaPlayer) field(screen, name)).isPlaying();
    }
}
