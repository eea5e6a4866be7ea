/*
 * Follows colouring from the activities menu through LoadDraw to Paint_Activity, paints two
 * strokes, checks pixels of the rendered screen, and finally goes back. Native graphics mode makes
 * view.draw produce real pixels, which the pixel checks depend on.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import mx.com.veldanix.pingbooks.elchavoaventuras.AppTestBase;
import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorearTest extends AppTestBase {

    @Test
    public void strokesPaintRedFortyPixelsWideOnTheComicsDrawing() {
        MenuActividades menu = openActivities(VOL + "1");
        menu.findViewById(R.id.btn_act_colorear).performClick();
        // LoadDraw only passes through: it starts Paint_Activity with the volume's drawing as bg
        // and then finishes.
        LoadDraw loader = start(LoadDraw.class, nextStarted());
        Intent paint = nextStarted();
        assertTrue(loader.isFinishing());
        assertEquals(Paint_Activity.class.getName(), paint.getComponent().getClassName());
        assertEquals(R.drawable.colorear_volumen1, paint.getIntExtra("bg", 0));

        Paint_Activity screen = start(Paint_Activity.class, paint);
        // The content frame holds the drawing view that Paint_Activity sets as its content.
        View canvas = screen.getWindow().getDecorView().findViewById(android.R.id.content);
        int background = pixel(canvas, 10, 10);
        // The drawing is opaque where it is sampled, so a pixel left unpainted keeps a known
        // colour.
        assertEquals(0xff, Color.alpha(background));
        stroke(canvas, 40, 100, 200, 100);
        stroke(canvas, 40, 300, 200, 300);
        // The strokes run along y = 100 and y = 300 from x = 40 to x = 200, so x = 120 lies on
        // each of them.
        assertEquals(0xffe00109, pixel(canvas, 120, 100));
        assertEquals(0xffe00109, pixel(canvas, 120, 300));
        // With the forty-pixel pen, a stroke at y = 100 covers 80 to 120. So 117 is inside, 124 is
        // just outside, and 200 lies between the two strokes.
        assertEquals(0xffe00109, pixel(canvas, 120, 117));
        assertEquals(background, pixel(canvas, 120, 124));
        assertEquals(background, pixel(canvas, 120, 200));

        screen.onBackPressed();
        Intent back = nextStarted();
        assertEquals(MenuActividades.class.getName(), back.getComponent().getClassName());
        assertEquals(VOL + "1", back.getStringExtra("idComic"));
    }

    private static void stroke(View screen, float x1, float y1, float x2, float y2) {
        // Child 0 of the content frame is the drawing view itself, and touches are sent to it
        // directly.
        View drawing = ((android.view.ViewGroup) screen).getChildAt(0);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Down, one move to the midpoint, then up: the view adds a line to the current path on
        // both move and up.
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static int pixel(View view, int x, int y) {
        // Each call renders the whole screen afresh into a new bitmap, background and strokes
        // included.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }
}
