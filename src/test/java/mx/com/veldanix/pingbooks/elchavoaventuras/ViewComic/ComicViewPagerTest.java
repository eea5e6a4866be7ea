/*
 * Robolectric tests of the comic reader on free volume 1. The first test checks that the two pages
 * load, that the page sound plays, and that the finger hint shows on the first page and the arrow
 * on the last; it checks that turning a page releases the old sound player and starts a new one,
 * and that the barrel button leads to the activities menu, whose back returns to the reader. The
 * second test feeds raw MotionEvents built by touch(). pinchOut zooms the first page directly on
 * the view, and swipeLeft drags through the pager, so the test can check that a drag pans a zoomed
 * page until its edge and only then turns it.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import mx.com.veldanix.pingbooks.elchavoaventuras.AppTestBase;
import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ComicViewPagerTest extends AppTestBase {

    /**
     * Volume 1 is free, so tapping it in the menu yields an intent for the reader directly rather
     * than for the shop.
     */
    private ComicViewPager openFreeComic() {
        return start(ComicViewPager.class, tapComic(openMenu(), VOL + "1"));
    }

    @Test
    public void readerTurnsPagesWithTheirSoundsAndOpensTheActivities() throws Exception {
        ComicViewPager reader = openFreeComic();
        ExtendedViewPager pager = reader.findViewById(R.id.view_pager);
        View finger = reader.findViewById(R.id.finger);
        View arrow = reader.findViewById(R.id.arrow);
        assertEquals(2, pager.getAdapter().getCount());
        TouchImageView page1 = (TouchImageView) pager.getChildAt(0);
        assertEquals(R.drawable.volumen1_pagina1, shadowOf(page1.getDrawable()).getCreatedFromResId());
        // The first player object is kept so that, after the turn, it can be checked as released
        // (END) while the field holds a new player that is playing.
        Object firstSound = field(reader, "soundPage");
        assertTrue(playing(reader, "soundPage"));
        assertEquals(View.VISIBLE, finger.getVisibility());
        assertEquals(View.GONE, arrow.getVisibility());

        // idle() lets the page-change callbacks run, and these swap the sound and the hint views.
        pager.setCurrentItem(1);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) firstSound).getState());
        assertTrue(playing(reader, "soundPage"));
        assertEquals(View.GONE, finger.getVisibility());
        assertEquals(View.VISIBLE, arrow.getVisibility());

        // Leaving for the activities menu passes the comic id and finishes the reader.
        reader.findViewById(R.id.btn_barril_actividades).performClick();
        Intent menu = nextStarted();
        assertEquals(MenuActividades.class.getName(), menu.getComponent().getClassName());
        assertEquals(VOL + "1", menu.getStringExtra("idComic"));
        assertTrue(reader.isFinishing());

        start(MenuActividades.class, menu).onBackPressed();
        assertEquals(ComicViewPager.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDragPansAZoomedPageInsteadOfTurningIt() {
        ComicViewPager reader = openFreeComic();
        ExtendedViewPager pager = reader.findViewById(R.id.view_pager);
        TouchImageView page = (TouchImageView) pager.getChildAt(0);
        // The page centre is the origin of both the pinch and the drags.
        int cx = page.getWidth() / 2, cy = page.getHeight() / 2;

        pinchOut(page, cx, cy);
        // Panning right is possible only because the zoom made the picture wider than the view.
        assertTrue(page.canPanHorizontally(1));
        // The zoomed page takes this drag as a pan, so the pager stays on item 0.
        swipeLeft(pager, cx, cy);
        assertEquals(0, pager.getCurrentItem());

        // Once the pan reaches the picture's right edge, the next drag turns the page.
        assertFalse(page.canPanHorizontally(1));
        swipeLeft(pager, cx, cy);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Two fingers start 40 px apart, at cx-20 and cx+20. Each of the ten moves spreads them by
     * another 15 px per side, so at step 10 they sit at cx-170 and cx+170, 340 px apart, which is
     * a zoom in. The events go straight to the view's onTouchEvent, so the pager never sees the
     * pinch.
     */
    private static void pinchOut(View v, int cx, int cy) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx - 20, cy, -1, 0));
        // The pointer index 1 is shifted into the action, marking the second finger as the one
        // going down.
        v.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 20, cy, cx + 20, cy));
        for (int step = 1; step <= 10; step++) {
            v.onTouchEvent(touch(t + step * 10, MotionEvent.ACTION_MOVE, cx - 20 - step * 15, cy, cx + 20 + step * 15, cy));
        }
        // Both up events repeat the last move's positions, so the lift adds no further motion.
        v.onTouchEvent(touch(t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 170, cy, cx + 170, cy));
        v.onTouchEvent(touch(t + 130, MotionEvent.ACTION_UP, cx - 170, cy, -1, 0));
    }

    /** A finger dragged right to left across the pager, as it turns to the next page. */
    private static void swipeLeft(View pager, int cx, int cy) {
        // The drag starts width/3 right of centre and moves width/12 left on each of ten steps;
        // with a width of 480 it starts at cx+160 and ends at cx-240. Dispatching through the
        // pager lets its own touch handling choose between a pan and a page turn, and the final
        // idle() lets the scroll settle.
        long t = SystemClock.uptimeMillis();
        int width = pager.getWidth();
        pager.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx + width / 3, cy, -1, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(touch(t + step * 20, MotionEvent.ACTION_MOVE, cx + width / 3 - step * width / 12, cy, -1, 0));
        }
        pager.dispatchTouchEvent(touch(t + 220, MotionEvent.ACTION_UP, cx + width / 3 - 10 * width / 12, cy, -1, 0));
        idle();
    }

    /** One or two fingers (x2 < 0: one) at the given points. */
    private static MotionEvent touch(long time, int action, float x1, float y1, float x2, float y2) {
        // Callers pass -1 as x2 for a single finger.
        int count = x2 < 0 ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // The pointer ids 0 and 1 match the pointer index that pinchOut puts into its
            // POINTER_DOWN and POINTER_UP actions.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = i == 0 ? y1 : y2;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Each event uses its own time as its down time as well. The trailing arguments are set to
        // 0 for meta state, buttons, device, edge flags, source and flags, and to 1 for both
        // precisions.
        return MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
