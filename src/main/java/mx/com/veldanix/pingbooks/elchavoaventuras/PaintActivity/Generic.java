/*
 * Static helpers for the colouring screen. Dibujar reads the current selection from DataContext
 * and builds the paint settings, and GotoPaintActivity packs one setting into an Intent for
 * Paint_Activity. The remaining helpers apply a bundled font, log, measure the display and size
 * views. The static fields are shared scratch state that Dibujar and GotoPaintActivity overwrite.
 * Before Dibujar runs, DataContext must hold the app context, the comic list and the selected
 * comic id.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Colorear;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;

public class Generic {
    private static final String TAG = "MyActivity";

    private static ArrayList<Actividad> _selectedActividad;
    private static Comic _selectedComic;
    private static Actividad _actividad;
    private static ArrayList<Colorear> _selectedActColorear;
    private static Colorear _dibujoColorear;
    private static String idComic;
    private static String idComicString;

    /**
     * Mutable settings that are copied field by field into an Intent. PaintObjectMethod does not
     * set button or icon, so they stay 0.
     */
    public static class PaintObject {
        int brushSize;
        int bg;
        int penColor;
        int button;
        int icon;
    };

    /**
     * The lookups run in the instance initializer of an anonymous ArrayList subclass. The chain
     * goes from the selected id to the comic, then its first activity, then that activity's first
     * colouring entry and its drawable name. getIdentifier gives 0 when no drawable has that name.
     * The list gets exactly one entry, with brush 40 and ARGB pen colour 0xffe00109. A missing
     * comic, or an empty activity or colouring list, throws.
     */
    public static ArrayList<PaintObject> Dibujar() {

        return new ArrayList<PaintObject>(){
            {
                Context _context = DataContext.getAppContext();
                idComic = DataContext.getSelectedComicId();
                _selectedComic = DataContext.getComicFull(idComic);
                _selectedActividad = _selectedComic.getActividad();
                _actividad = _selectedActividad.get(0);
                _selectedActColorear = _actividad.getColorear();
                _dibujoColorear = _selectedActColorear.get(0);
                String _dibujoNombre = _dibujoColorear.getDibujoColorear();
                int dibujo = _context.getResources().getIdentifier(_dibujoNombre, "drawable", _context.getPackageName());
                add(PaintObjectMethod(40, 0xffe00109, dibujo));
            }
        };
    }

    public static PaintObject PaintObjectMethod(int brushSize, int penColor, int bg) {
        PaintObject po = new PaintObject();
        po.brushSize = brushSize;
        po.penColor = penColor;
        po.bg = bg;
        return po;
    }

    /**
     * The idComic extra comes from DataContext's selected id, not from the idComic parameter, and
     * the looked-up comic is stored in the shared static field. The extra keys, including the
     * lowercase pencolor, must match the keys Paint_Activity reads.
     */
    public static Intent GotoPaintActivity(Context context, int brushSize, int penColor, int bg, int i, int exercise, String idComic) {

        Intent in = new Intent(context, Paint_Activity.class);
        String selectedComicId = DataContext.getSelectedComicId();
        _selectedComic = DataContext.getComicFull(selectedComicId);
        in.putExtra("idComic", selectedComicId);
        in.putExtra("brushSize", brushSize);
        in.putExtra("pencolor", penColor);
        in.putExtra("bg", bg);
        in.putExtra("index", i);
        in.putExtra("exercise", exercise);
        return in;
    }

    /**
     * Loads the typeface from the asset path on every call, without caching it.
     */
    public static void ApplyFont(TextView titleText, AssetManager assetManager) {
        String fontPath = "fonts/Edson_Comics_Bold.ttf";
        Typeface tf = Typeface.createFromAsset(assetManager, fontPath);
        titleText.setTypeface(tf);
    }

    /**
     * Logs under its own literal tag, not under the TAG constant.
     */
    public static void trace(String s) {
        Log.d("Cader", s);
    }

    /**
     * Calls Display.getSize(Point) through reflection. If any of the five caught exceptions
     * occurs, it fills the point from getWidth and getHeight instead.
     */
    public static Point overrideGetSize(Display d) {
        Point p = new Point();

        try {
            Class<?> _Display_ = Display.class;
            Class<?> _Point_ = Class.forName("android.graphics.Point");
            Method m = _Display_.getMethod("getSize", new Class<?>[] { _Point_ });
            m.invoke(d, p);
        }
        catch (NoSuchMethodException e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        catch (IllegalArgumentException e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        catch (IllegalAccessException e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        catch (InvocationTargetException e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }
        catch (ClassNotFoundException e) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        }

        return p;
    }

    /**
     * The w and h values are fractions of 1. For example, size.x 1080 with w 0.5 gives width 540.
     * The int cast truncates, so w 0.333 of 1080 gives 359, not 360.
     */
    public static void setSize(Point size, View v, double w, double h) {
        /* set height & width to be percentage of total size */
        v.getLayoutParams().width = (int)(size.x * w);
        v.getLayoutParams().height = (int)(size.y * h);
    }
}
