/*
 * Draws one grid cell from a single decoded Bitmap wrapped in a BitmapShader. The setters only
 * store a value and invalidate, adding invalidateOutline where the outline reads that value. The
 * file is decoded in loadBitmap, which both setImagePath and onSizeChanged call, so a path set
 * before layout is decoded once the view has a size and is decoded again at every new size. onDraw
 * rebuilds the crop matrix on each pass from the current area, and recycle leaves the cell drawing
 * grey until the next decode.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * One cell of a grid collage. It shows its image centre-cropped inside its bounds, inset by the
 * gap on every side, with rounded corners and an optional boundary line. The image file is
 * decoded at a power-of-two reduction that still covers the cell, once the cell knows its size.
 * A cell without an image is drawn as a plain grey area, so it can still be seen and tapped.
 */
public class CollageImageFrame extends View {

    /**
     * Kept after decoding so that onSizeChanged can decode the same file again at the new size.
     */
    private String imagePath;
    private Bitmap bitmap;
    /**
     * Non-null only while bitmap holds a decoded image; onDraw tests this field to choose between
     * the image and the grey fill.
     */
    private BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to avoid allocating. onDraw sets it afresh first, because the boundary
     * step shrinks it with inset.
     */
    private final RectF area = new RectF();
    private float cornersRadius;
    private float gap;
    private int boundaryColor;
    private ImagePickListener imagePickListener;

    public CollageImageFrame(Context context) {
        super(context);
        emptyPaint.setColor(Color.LTGRAY);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        // The line is 2dp wide. For example, at density 3 it is 6 pixels.
        boundaryPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The elevation shadow follows the drawn shape: the inset, rounded area.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The int casts drop the fraction of gap, so a gap of 10.7 gives an outline inset
                // by 10 pixels, up to one pixel wider than the drawn area.
                outline.setRoundRect((int) gap, (int) gap, view.getWidth() - (int) gap,
                        view.getHeight() - (int) gap, cornersRadius);
            }
        });
    }

    /**
     * Shows the image file at path in place of the current one.
     */
    public void setImagePath(String path) {
        imagePath = path;
        loadBitmap();
        invalidate();
    }

    /**
     * Radius of the rounded corners, in pixels.
     */
    public void setCornersRadius(float radius) {
        cornersRadius = radius;
        // The outline reads cornersRadius, so without this call the shadow would keep the old
        // corners.
        invalidateOutline();
        invalidate();
    }

    /**
     * Colour of the line drawn around the image. 0 (the default) draws no line.
     */
    public void setBoundaryColor(int color) {
        boundaryColor = color;
        invalidate();
    }

    /**
     * Space left empty on every side of the image, in pixels.
     */
    public void setGap(float gap) {
        this.gap = gap;
        invalidateOutline();
        invalidate();
    }

    /**
     * Frees the decoded image. Called before the cell is discarded.
     */
    public void recycle() {
        // The fields are cleared, so a second call does nothing and onDraw falls back to the grey
        // fill.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            shader = null;
        }
    }

    /**
     * A tap on the cell calls onPickSelected, then onPickPosition with the tap point in the
     * coordinates of the collage that holds this cell.
     */
    public void setOnImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP fires the listener, so any gesture that ends on the cell counts,
        // including one that moved. Returning true for every event, including ACTION_DOWN, is what
        // keeps ACTION_UP arriving.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && imagePickListener != null) {
            imagePickListener.onPickSelected();
            imagePickListener.onPickPosition(getX() + event.getX(), getY() + event.getY());
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new sample size, so the image is decoded again.
        loadBitmap();
    }

    /**
     * Decodes imagePath with the largest power-of-two sample size that keeps the image at least
     * as wide and as high as the cell. Nothing is decoded before the cell has a size.
     */
    private void loadBitmap() {
        // The old image is freed first, so a path that fails to decode leaves the cell grey rather
        // than showing the previous image.
        recycle();
        if (imagePath == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels. If the
        // file cannot be read they are -1, so the loop below stops at 1.
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file in a 900x700 cell passes at 2 (2000x1500) and at 4 (1000x750),
        // but fails at 8 (500 is under 900). It is decoded at sample 4, about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= getWidth()
                && options.outHeight / (sampleSize * 2) >= getHeight()) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // decodeFile can return null, for example on an unreadable file. The shader then stays
        // null and the cell is drawn grey.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap != null) {
            // CLAMP only matters outside the image's edges, which the centre-crop scale keeps off
            // the area.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        area.set(gap, gap, getWidth() - gap, getHeight() - gap);
        // A gap of half the width or height or more leaves no area, and then nothing is drawn, not
        // even the boundary.
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (shader != null) {
            // Centre crop: scale to cover the area, then centre.
            float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2,
                    area.centerY() - bitmap.getHeight() * scale / 2);
            shader.setLocalMatrix(shaderMatrix);
            imagePaint.setShader(shader);
            canvas.drawRoundRect(area, cornersRadius, cornersRadius, imagePaint);
        } else {
            canvas.drawRoundRect(area, cornersRadius, cornersRadius, emptyPaint);
        }
        if (boundaryColor != 0) {
            float half = boundaryPaint.getStrokeWidth() / 2;
            boundaryPaint.setColor(boundaryColor);
            // Pulling the rectangle in by half the stroke width keeps the whole line inside the
            // image area, since strokes are centred on the path.
            area.inset(half, half);
            canvas.drawRoundRect(area, cornersRadius, cornersRadius, boundaryPaint);
        }
    }
}
