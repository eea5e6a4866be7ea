package mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A comic page that zooms with a pinch (1x to 4x, around the centre) and, while zoomed, pans with a
 * finger inside the zoomed picture's bounds.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float panX, panY, lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    /**
     * True while zoomed in with room left to pan: a negative direction towards the picture's left
     * edge, a positive one towards its right edge.
     */
    public boolean canPanHorizontally(int direction) {
        float maxPan = (zoom - 1f) * getWidth() / 2f;
        return zoom > 1f && (direction < 0 ? panX < maxPan : panX > -maxPan);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int keep = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    clampPan();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down.
                keep = event.getActionIndex() == 0 ? 1 : 0;
                break;
            default:
                break;
        }
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        return true;
    }

    private void clampPan() {
        float maxX = (zoom - 1f) * getWidth() / 2f;
        float maxY = (zoom - 1f) * getHeight() / 2f;
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(panX, panY);
        canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
