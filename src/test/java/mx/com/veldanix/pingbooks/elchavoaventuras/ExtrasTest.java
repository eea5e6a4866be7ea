/*
 * Checks the three extras that the comic menu's buttons open: the wallpaper gallery, the dates
 * calendar and the about screen. Each test presses the button on a freshly opened menu and starts
 * the activity from the intent it produced. It then inspects that screen's views and, for
 * wallpapers, the WallpaperManager.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.veldanix.pingbooks.elchavoaventuras.Efemerides.ExpandablelistActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExtrasTest extends AppTestBase {

    /**
     * Opens a new comic menu on each call, so the button is pressed in the menu's first-shown
     * state, and returns the intent the click started.
     */
    private static Intent press(int button) {
        openMenu().findViewById(button).performClick();
        return nextStarted();
    }

    @Test
    public void chosenWallpaperIsSetOnlyWhenConfirmed() {
        WallpaperGallery gallery = start(WallpaperGallery.class, press(R.id.btn_fondos));
        Gallery thumbnails = gallery.findViewById(R.id.pager);
        assertEquals(5, thumbnails.getAdapter().getCount());
        ImageView large = gallery.findViewById(R.id.ImageView01);
        // Thumbnail index 2 is the third picture, so the large view switches to wallpaper image 3.
        thumbnails.performItemClick(thumbnails.getAdapter().getView(2, null, thumbnails), 2, 2);
        assertEquals(R.drawable.extras_wallpaper_img_3, shadowOf(large.getDrawable()).getCreatedFromResId());

        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        gallery.findViewById(R.id.imageButton1).performClick();
        // Cancelling the confirmation must leave the wallpaper unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets anything the dialog posted to the main looper run before the check.
        idle();
        assertFalse(wallpapers.hasResourceWallpaper(R.drawable.extras_wallpaper_img_3));

        gallery.findViewById(R.id.imageButton1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.extras_wallpaper_img_3));
        // Only the chosen picture becomes the wallpaper, not the gallery's first one.
        assertFalse(wallpapers.hasResourceWallpaper(R.drawable.extras_wallpaper_img_1));
    }

    @Test
    public void calendarShowsTenMonthsEachOpeningToItsDetail() {
        ExpandablelistActivity calendar = start(ExpandablelistActivity.class, press(R.id.btn_efemerides));
        ExpandableListView list = calendar.getExpandableListView();
        ExpandableListAdapter months = list.getExpandableListAdapter();
        assertEquals(10, months.getGroupCount());
        int[] headers = {R.drawable.extras_list_enero, R.drawable.extras_list_junio,
                R.drawable.extras_list_septiembre, R.drawable.extras_list_diciembre};
        int[] details = {R.drawable.extras_list_child_enero, R.drawable.extras_list_child_junio,
                R.drawable.extras_list_child_septiembre, R.drawable.extras_list_child_diciembre};
        // The months list skips July and August, so group 5 is June, group 6 is September and
        // group 9 is December. The headers and details above line up with these four groups.
        int[] groups = {0, 5, 6, 9};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(1, months.getChildrenCount(groups[i]));
            View header = months.getGroupView(groups[i], false, null, list);
            // Both the header image and the detail image are set as the background of the view
            // with id image1 in their row.
            assertEquals(headers[i], shadowOf(header.findViewById(R.id.image1).getBackground()).getCreatedFromResId());
            View detail = months.getChildView(groups[i], 0, true, null, list);
            assertEquals(details[i], shadowOf(detail.findViewById(R.id.image1).getBackground()).getCreatedFromResId());
        }
        // expandGroup returns true only when the group was not already expanded, so this also
        // shows that group 6 starts closed.
        assertTrue(list.expandGroup(6));
        assertTrue(list.isGroupExpanded(6));
    }

    @Test
    public void aboutScreenShowsTheAppsName() {
        AboutActivity about = start(AboutActivity.class, press(R.id.btn_acerca_de));
        // The app name is the first child of the layout root, which is itself the first child of
        // the content frame.
        View content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.app_name),
                ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
