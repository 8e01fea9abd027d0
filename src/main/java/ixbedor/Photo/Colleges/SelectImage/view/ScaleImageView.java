/*
 * Draws its picture zoomed about the centre by the amount given to setScale, clipped to the view;
 * the two static scales are the selected and unselected states.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Grid cell image that zooms its picture inside its own bounds. A scale of 0 draws the picture as
 * it is; 0.2 draws it 20% larger about the centre, which marks a selected photo.
 */
public class ScaleImageView extends ImageView {

    private static final float ZOOM_SCALE = 0.2f;
    private static final float REDUCE_SCALE = 0f;

    private float scale = REDUCE_SCALE;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The scale of a selected photo.
     */
    public static float getZoomScale() {
        return ZOOM_SCALE;
    }

    /**
     * The scale of a photo that is not selected.
     */
    public static float getReduceScale() {
        return REDUCE_SCALE;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Clipping before scaling keeps the enlarged picture from spilling over neighbouring
        // cells.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // A scale of 0.2 on a 100 px wide view draws the picture 120 px wide about x = 50, so 10
        // px on each side is clipped away.
        canvas.scale(1 + scale, 1 + scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
