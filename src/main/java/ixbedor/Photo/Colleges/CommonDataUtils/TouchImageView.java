/*
 * Keeps one Matrix that maps the drawable into the view, plus a zoom factor measured against the
 * fitted size. setFrame resets both to a centred fit. Pinches and double taps change the matrix
 * through zoomBy, and drags through postTranslate. Every change ends in keepInView, which shifts
 * the matrix so the image is centred or covers the view before setImageMatrix applies it.
 * canScrollHorizontally reads the same matrix, so a parent pager can tell whether the image can
 * still move.
 */
package ixbedor.Photo.Colleges.CommonDataUtils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the view and zooms it with a pinch or a double tap (up to 3x).
 * A zoomed image can be dragged; while it still has a hidden side, a surrounding ViewPager lets
 * the drag scroll the image instead of turning the page.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom is relative to the fitted size, so 3 means three times the fit scale, not three times
     * the drawable's pixels.
     */
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix matrix = new Matrix();
    /**
     * Kept in step with the matrix by zoomBy and reset to 1 by fitImage. The scale is never read
     * back from the matrix.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, for example 1.05 while the
                // fingers spread, so zoomBy multiplies it into zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Example: at zoom 2.5 the factor is 1/2.5 = 0.4 and zoomBy lands on exactly 1; at
            // zoom 1 the factor is 2.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to fit, a fitted one zooms in around the tap.
                zoomBy(zoom > 1f ? 1f / zoom : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so negating them
                // moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
    }

    /**
     * Fits the image again whenever the view gets a new size.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // setFrame reports whether the bounds changed. Refitting only then keeps the current zoom
        // across layouts that keep the same bounds.
        if (changed) {
            fitImage();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped during a pinch, so two-finger motion is not also read as
        // a drag.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so the detectors keep receiving the rest of the gesture.
        return true;
    }

    /**
     * True while the zoomed image has a hidden part on that side, so a ViewPager leaves the drag
     * to this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (zoom <= 1f) {
            return false;
        }
        RectF bounds = imageBounds();
        // The half-pixel margin absorbs float rounding. An edge sitting at 1000.2 in a 1000-pixel
        // view counts as fully shown, so the pager can take the drag.
        return direction > 0 ? bounds.right > getWidth() + 0.5f : bounds.left < -0.5f;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        matrix.reset();
        // Drawables without an intrinsic size keep the identity matrix.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio. For example, a 2000x1000 image in a 1000x1000 view
            // becomes 1000x500, with its top at 250.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    /**
     * Scales around the focus point, keeping the zoom between fit (1) and MAX_ZOOM.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: zoom 2.5 with factor 1.5 asks for 3.75, which is clamped to 3.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // Scaling by the ratio of new to old zoom keeps the matrix's scale equal to the fit scale
        // times newZoom, and the focus point stays under the fingers.
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        keepInView();
    }

    /**
     * Centres a side of the image that is smaller than the view, and stops a larger side from
     * leaving a gap at either edge.
     */
    private void keepInView() {
        RectF bounds = imageBounds();
        // Each axis is corrected on its own, so an image wider but shorter than the view is
        // centred vertically and held to the edges horizontally.
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, float size) {
        // Example: a 600-pixel image from 100 to 700 in a 1000-pixel view moves by (400 / 2) - 100
        // = 100, to 200 through 800.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // A larger image whose start is past 0 would leave a gap at the start edge, so it moves
        // back by start.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        // With no drawable the rectangle is empty, and it only picks up the matrix's translation.
        RectF bounds = new RectF(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
