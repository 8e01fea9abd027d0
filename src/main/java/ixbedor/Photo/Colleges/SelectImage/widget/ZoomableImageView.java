/*
 * Shows a drawable fitted into the view through baseMatrix, while drawMatrix adds a zoom about the
 * view centre and a pan clamped to the image's overhang. fitImage returns to the plain fit
 * whenever the drawable or the size changes. The scale detector and a one-finger drag change zoom
 * and pan, and each ends in updateMatrix, which rebuilds and applies the drawn matrix. The size
 * and centre getters read the drawn rectangle from drawMatrix.
 */
package ixbedor.Photo.Colleges.SelectImage.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image fitted into the view and centred, which two fingers zoom (up to three times) and one
 * finger pans while zoomed. While zoomed or pinched, the parents (pager, drag-dismiss layout) get
 * no touches to intercept, so paging and dismissing wait until the image is back at its fit.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * baseMatrix holds only the fit; drawMatrix is rebuilt from it on every update and is what is
     * drawn and what the getters measure.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Between 1 (the fit) and MAX_ZOOM; onScale clamps it and fitImage resets it.
     */
    private float zoom = 1f;
    /**
     * panX and panY offset the zoomed image from the view centre in pixels, clamped by
     * updateMatrix.
     */
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the previous event, or 0 after a finger lifts; a move pans only when this
     * count and the current one are both 1.
     */
    private int lastPointerCount;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so zoom stays in range: at zoom 2.5 a gesture factor of 1.5
                // would give 3.75, capped to 3, so factor is 1.2.
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                // Keep the image point under the fingers' focus where it is.
                panX = (detector.getFocusX() - getWidth() / 2f) * (1 - factor) + factor * panX;
                panY = (detector.getFocusY() - getHeight() / 2f) * (1 - factor) + factor * panY;
                zoom *= factor;
                updateMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Fits the drawable into the view, centred, as FIT_CENTER would, and drops any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, or before layout, the base stays identity; onSizeChanged calls this
        // again once the view has a size.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        zoom = 1f;
        panX = 0;
        panY = 0;
        updateMatrix();
    }

    /**
     * Keeps the zoomed image over the view: it pans only as far as it overhangs the view.
     */
    private void updateMatrix() {
        drawMatrix.set(baseMatrix);
        // Zoom is applied about the view centre, so at pan 0 the zoomed image stays centred.
        drawMatrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        RectF rect = getDrawnRect(drawMatrix);
        // Example: a fitted image 300 px wide in a 300 px view is 900 px at zoom 3, so it may pan
        // 300 px each way. An image narrower than the view gets 0 and stays centred.
        float maxPanX = Math.max(0, (rect.width() - getWidth()) / 2f);
        float maxPanY = Math.max(0, (rect.height() - getHeight()) / 2f);
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        drawMatrix.postTranslate(panX, panY);
        setImageMatrix(drawMatrix);
    }

    private RectF getDrawnRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Once the image is zoomed or two fingers are down, parents are told not to intercept for
        // the rest of this gesture, so the pager does not turn the page.
        if (zoom > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getPointerCount() == 1 && lastPointerCount == 1 && zoom > 1f) {
            panX += x - lastX;
            panY += y - lastY;
            updateMatrix();
        }
        lastX = x;
        lastY = y;
        // After a finger lifts, the next move only takes up the new position.
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                ? 0 : event.getPointerCount();
        // Always consumes the event so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * Width of the image as drawn now.
     */
    public float getImageWidth() {
        return getDrawnRect(drawMatrix).width();
    }

    /**
     * Height of the image as drawn now.
     */
    public float getImageHeight() {
        return getDrawnRect(drawMatrix).height();
    }

    /**
     * On-screen x of the drawn image's centre, leaving out this view's own translation and scale.
     */
    public float getCenterX() {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        // Adds the parent's screen position, this view's left edge within the parent, and the
        // drawn rectangle's centre in view coordinates.
        return location[0] + getLeft() + getDrawnRect(drawMatrix).centerX();
    }

    /**
     * On-screen y of the drawn image's centre, leaving out this view's own translation and scale.
     */
    public float getCenterY() {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        return location[1] + getTop() + getDrawnRect(drawMatrix).centerY();
    }
}
