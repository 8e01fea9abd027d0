/*
 * Draws one rounded rectangle outline whose size comes from setCropSize, clamped to the view less
 * gap on each side and centred. Every setter stores its value and invalidates, and onDraw reads
 * them all on each pass.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame of a manual collage: a rounded boundary of the crop size, centred and kept gap
 * pixels inside the view.
 */
public class CollageRoundedFrame extends View {

    private final Paint boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornersRadius;
    private float gap;
    private int cropWidth;
    private int cropHeight;

    public CollageRoundedFrame(Context context) {
        super(context);
        // No stroke width is set, so the default of 0 draws a hairline one pixel wide whatever the
        // density.
        boundaryPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornersRadius(float radius) {
        cornersRadius = radius;
        invalidate();
    }

    public void setBoundaryColor(int color) {
        boundaryPaint.setColor(color);
        invalidate();
    }

    public void setGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 1000x800 view, a gap of 20 and a crop of 1200x500 give w = min(1200, 960) =
        // 960 and h = min(500, 760) = 500. That places the rectangle at left 20, top 150.
        float w = Math.min(cropWidth, getWidth() - 2 * gap);
        float h = Math.min(cropHeight, getHeight() - 2 * gap);
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawRoundRect(left, top, left + w, top + h, cornersRadius, cornersRadius, boundaryPaint);
    }
}
