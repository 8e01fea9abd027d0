/*
 * Draws one sticker bitmap through a single matrix that placement, dragging and the scale/rotate
 * handle all change. setBitmap resets placement, and placeBitmap fits and centres the bitmap once
 * the view has a size. onDraw and onTouchEvent both map the bitmap's corners through the matrix to
 * find the frame and controls. A touch picks a mode on ACTION_DOWN, and later moves and the
 * release act on that mode. Delete fires only on release, and selection is reported on the down
 * that starts a move.
 */
package ixbedor.Photo.Colleges.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the collage. The view fills the collage area and draws its bitmap through a
 * matrix. While in edit it draws a frame around the bitmap, a delete control on the top-left
 * corner and a scale/rotate handle on the bottom-right corner. Touches that miss the bitmap and
 * its controls are not taken, so they reach the stickers and the collage below.
 */
public class CollageItemView extends View {

    /**
     * Told when the delete control is tapped and when a touch lands on the bitmap.
     */
    public interface OperationListener {
        void onDelete();

        void onSelect(CollageItemView collageItemView);
    }

    /**
     * Chosen on ACTION_DOWN by where the finger lands, and kept until the gesture ends.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    private static final int MODE_DELETE = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * True after the first placement, so later size changes keep the user's moves; setBitmap
     * clears it.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the two round controls, also their touch radius.
     */
    private final float controlRadius;

    private int mode = MODE_NONE;
    private float lastX, lastY;
    private float lastDistance, lastAngle;
    /**
     * Four mapped corners as x, y pairs: indices 0-1 are the top-left corner (delete) and 4-5 the
     * bottom-right corner (handle).
     */
    private final float[] corners = new float[8];
    private final float[] center = new float[2];

    public CollageItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeBitmap();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Once the view has a size, scales the bitmap to at most half the view in each direction
     * (never up) and centres it.
     */
    private void placeBitmap() {
        // Before the first layout, width and height are 0; onSizeChanged calls this again once
        // they are set.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400x200 bitmap in a 600x400 view gets min(1, 0.75, 1) = 0.75, so it is drawn
        // 300x150 at (150, 125).
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(),
                getHeight() / 2f / bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    /**
     * Maps the bitmap's corners (top-left, top-right, bottom-right, bottom-left) and centre into
     * view coordinates.
     */
    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        corners[0] = 0;
        corners[1] = 0;
        corners[2] = w;
        corners[3] = 0;
        corners[4] = w;
        corners[5] = h;
        corners[6] = 0;
        corners[7] = h;
        matrix.mapPoints(corners);
        center[0] = w / 2;
        center[1] = h / 2;
        matrix.mapPoints(center);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        // Corners are mapped on every draw because moves and rotations change the matrix between
        // draws.
        mapCorners();
        Path frame = new Path();
        frame.moveTo(corners[0], corners[1]);
        frame.lineTo(corners[2], corners[3]);
        frame.lineTo(corners[4], corners[5]);
        frame.lineTo(corners[6], corners[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Delete control: a red disc with a white cross.
        float cross = controlRadius / 2;
        canvas.drawCircle(corners[0], corners[1], controlRadius, deletePaint);
        canvas.drawLine(corners[0] - cross, corners[1] - cross, corners[0] + cross, corners[1] + cross, markPaint);
        canvas.drawLine(corners[0] - cross, corners[1] + cross, corners[0] + cross, corners[1] - cross, markPaint);

        // Scale/rotate handle: a blue disc with a white ring.
        markPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(corners[4], corners[5], controlRadius, handlePaint);
        canvas.drawCircle(corners[4], corners[5], cross, markPaint);
        // markPaint is set back to fill so its style is the same at the start of every draw.
        markPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, counts as a miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Testing in bitmap coordinates makes the hit area follow rotation and scale instead of an
        // axis-aligned box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private static boolean isNear(float x, float y, float px, float py, float radius) {
        return Math.hypot(x - px, y - py) <= radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Control positions come from the current matrix, since an earlier gesture may
                // have moved them.
                mapCorners();
                // The controls are tested before the bitmap and only while in edit, so a tap on a
                // control that overlaps the bitmap goes to the control.
                if (inEdit && isNear(x, y, corners[0], corners[1], controlRadius)) {
                    mode = MODE_DELETE;
                } else if (inEdit && isNear(x, y, corners[4], corners[5], controlRadius)) {
                    mode = MODE_SCALE_ROTATE;
                    // Distance and angle from the bitmap centre are the references for the
                    // handle's first move.
                    lastDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                } else if (isOnBitmap(x, y)) {
                    mode = MODE_MOVE;
                    if (operationListener != null) {
                        operationListener.onSelect(this);
                    }
                } else {
                    mode = MODE_NONE;
                    // Returning false leaves the gesture to views below; this view then gets no
                    // more events from it.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Dragging moves by the finger's change since the previous event.
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                } else if (mode == MODE_SCALE_ROTATE) {
                    mapCorners();
                    float distance = (float) Math.hypot(x - center[0], y - center[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    if (lastDistance > 0) {
                        // Scale is the ratio of distances from the centre: moving the handle from
                        // 100 to 150 px away gives 1.5. A previous distance of 0, a touch right on
                        // the centre, skips scaling instead of dividing by zero.
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, center[0], center[1]);
                    }
                    // Rotation is the change in angle; crossing from 179 to -179 degrees gives
                    // -358, which turns the same as +2.
                    matrix.postRotate(angle - lastAngle, center[0], center[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_UP:
                mapCorners();
                // Delete fires only if the finger is still on the control when it lifts, so
                // sliding off cancels it.
                if (mode == MODE_DELETE && isNear(x, y, corners[0], corners[1], controlRadius)
                        && operationListener != null) {
                    operationListener.onDelete();
                }
                mode = MODE_NONE;
                return true;

            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        // Other actions, such as a second finger going down, are consumed without effect.
        return true;
    }
}
