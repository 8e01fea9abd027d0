/*
 * Draws a track, a round thumb and, during a touch, a value bubble, all laid out from the view's
 * size, padding and an 8dp thumb radius. Touch events map the finger's x onto the track, clamp it,
 * store it through setThumb and report it to the listener. setThumb alone redraws without
 * reporting, so code can set the value silently.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider whose thumb stands at a value from 0 to MAX_POSITION. While the user
 * touches it, a bubble above the thumb shows the value. Dragging or tapping moves the thumb there
 * and reports the new value to the PositionChangeListener.
 */
public class PopUpSliderView extends View {

    /**
     * The value at the right end of the track; the left end is 0.
     */
    public static final float MAX_POSITION = 50f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel radius of the thumb; the track is inset by it at both ends, so a thumb at 0 or
     * MAX_POSITION stays inside the padding.
     */
    private final float thumbRadius;
    private float position;
    private boolean touching;
    private PositionChangeListener positionChangeListener;

    public PopUpSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = CollageUtils.dpToPixels(8, context);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(CollageUtils.dpToPixels(2, context));
        thumbPaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CollageUtils.dpToPixels(10, context));
    }

    /**
     * Puts the thumb at position (0 to MAX_POSITION) without telling the listener.
     */
    public void setThumb(float position) {
        this.position = Math.max(0f, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.positionChangeListener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // At least 1, so the divisions in onDraw and moveThumbTo never divide by zero while the
        // view is unmeasured or narrower than its insets.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackStart());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        canvas.drawLine(trackStart(), cy, trackStart() + trackLength(), cy, trackPaint);
        // With trackStart 24 and trackLength 252, a value of 25 puts the thumb at 24 + 252 * 25 /
        // 50 = 150.
        float cx = trackStart() + trackLength() * position / MAX_POSITION;
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        if (touching) {
            // The popup bubble: the value in a circle right above the thumb.
            float bubbleY = cy - thumbRadius * 3;
            canvas.drawCircle(cx, bubbleY, thumbRadius * 1.5f, thumbPaint);
            // ascent is negative, so subtracting half of ascent plus descent puts the text's
            // vertical centre on bubbleY.
            canvas.drawText(String.valueOf(Math.round(position)), cx,
                    bubbleY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared before the move, so the redraw that setThumb asks for already drops the
                // bubble.
                touching = false;
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel hides the bubble but leaves the thumb where it was and tells the
                // listener nothing.
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumbTo(float x) {
        // Points past either end clamp to 0 or 1, pinning the thumb there; on the track above, x =
        // 150 gives (150 - 24) / 252 = 0.5, so 25.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackLength()));
        setThumb(fraction * MAX_POSITION);
        // Called on every down, move and up, even when the value has not changed.
        if (positionChangeListener != null) {
            positionChangeListener.onPositionChanged(position);
        }
    }
}
