package mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;

/**
 * Colouring screen opened by Generic.GotoPaintActivity: the drawing "bg" is the background and the
 * finger's strokes are painted over it with the "pencolor" pen, "brushSize" pixels wide.
 */
public class Paint_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DrawingView drawingView = new DrawingView(this, intent.getIntExtra("pencolor", 0),
                intent.getIntExtra("brushSize", 0));
        drawingView.setBackgroundResource(intent.getIntExtra("bg", 0));
        setContentView(drawingView);
    }

    @Override
    public void onBackPressed() {
        // As in the other activities, back reopens the activities menu for the same comic.
        super.onBackPressed();
        Intent in = new Intent(this, MenuActividades.class);
        in.putExtra("idComic", getIntent().getStringExtra("idComic"));
        startActivity(in);
        finish();
    }

    /**
     * Keeps every stroke as a path and draws them all over the background.
     */
    static class DrawingView extends View {
        private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ArrayList<Path> strokes = new ArrayList<Path>();

        DrawingView(Context context, int penColor, int brushSize) {
            super(context);
            pen.setColor(penColor);
            pen.setStrokeWidth(brushSize);
            pen.setStyle(Paint.Style.STROKE);
            pen.setStrokeCap(Paint.Cap.ROUND);
            pen.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Path stroke = new Path();
                    stroke.moveTo(event.getX(), event.getY());
                    strokes.add(stroke);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, pen);
            }
        }
    }
}
