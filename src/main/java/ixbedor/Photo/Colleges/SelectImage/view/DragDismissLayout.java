/*
 * Watches touches in onInterceptTouchEvent and takes over the stream once a mostly downward
 * one-finger move passes the touch slop. onTouchEvent then moves and scales the first child and
 * fades the background. The background must be a ColorDrawable, and the refresh listener must be
 * set before a drag can end past the threshold.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ixbedor.Photo.Colleges.SelectImage.RefreshListener;

/**
 * Holds one preview image over a colour. With drag-dismiss on, a one-finger drag downwards takes
 * the image along, shrinking it and fading the colour; let go below a fifth of the height, the
 * listener's onRefresh dismisses it, otherwise the image springs back.
 */
public class DragDismissLayout extends FrameLayout {

    private static final float DISMISS_FRACTION = 0.2f;

    private final int touchSlop;
    private boolean dragDismiss;
    private RefreshListener refreshListener;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Background colour when the drag began; the fade scales its alpha, and a spring-back restores
     * it.
     */
    private int startColor;

    public DragDismissLayout(Context context) {
        this(context, null);
    }

    public DragDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragDismiss(boolean dragDismiss) {
        this.dragDismiss = dragDismiss;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragDismiss) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts undecided, so a finished drag does not carry over.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With a slop of 8, dy 20 and dx 15 starts a drag, while dy 20 and dx 25 does not.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    startColor = ((ColorDrawable) getBackground()).getColor();
                    // Keeps ancestors from intercepting the rest of the gesture once the drag is
                    // claimed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        View image = getChildAt(0);
        float dx = event.getX() - downX;
        // Clamped at 0, so moving back above the start point returns the image to its place
        // instead of lifting it; dx is not clamped.
        float dy = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With height 1000 and dy 300, progress is 0.3: the scale is 0.85, and an opaque
                // background drops to alpha 178.
                float progress = Math.min(1f, dy / getHeight());
                image.setTranslationX(dx);
                image.setTranslationY(dy);
                image.setScaleX(1 - progress / 2);
                image.setScaleY(1 - progress / 2);
                int alpha = (int) (Color.alpha(startColor) * (1 - progress));
                setBackgroundColor((startColor & 0x00FFFFFF) | (alpha << 24));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a lift past the threshold dismisses, for example 200 px on a 1000 px view;
                // a cancel always springs back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy > getHeight() * DISMISS_FRACTION) {
                    refreshListener.onRefresh();
                } else {
                    image.animate().translationX(0).translationY(0).scaleX(1).scaleY(1);
                    setBackgroundColor(startColor);
                }
                break;
        }
        return true;
    }
}
