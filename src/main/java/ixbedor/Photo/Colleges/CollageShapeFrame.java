/*
 * Parses a style string once into per-cell coordinate arrays, then keeps a parallel array of file
 * paths and decoded bitmaps, all indexed the same way. setImage writes the path for
 * clickedFrameIndex and decodes only once the view has a size; onSizeChanged decodes every set
 * path again at the new size. onDraw rebuilds each cell's Path from the fractions and the current
 * size, and cellAt uses the same fractions for hit tests. A tap therefore updates
 * clickedFrameIndex before the listener opens a picker whose result comes back through setImage.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A whole-frame collage: one view that draws every image cell of a style as a shape. A style is
 * written as text, cells apart by "|". A cell is either a polygon "x y x y ..." or an oval
 * "o left top right bottom", all in percent of the view's width and height. Cells are drawn in
 * order and a later cell covers an earlier one where they meet, so no point belongs to two cells.
 * Tapping a cell makes it the clicked cell, the one that setImage fills.
 */
public abstract class CollageShapeFrame extends View {

    /**
     * One array per cell, with coordinates as fractions from 0 to 1. A polygon stores x,y pairs,
     * and an oval stores left, top, right, bottom followed by NaN at index 4.
     */
    private final float[][] cells;
    /**
     * Indexed like cells. A null entry means the cell has no image and is drawn grey.
     */
    private final String[] paths;
    private final Bitmap[] bitmaps;
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0, so a setImage before any tap fills the first cell.
     */
    private int clickedFrameIndex;
    private float gap;
    private float shadow;
    private ImagePickListener imagePickListener;

    protected CollageShapeFrame(Context context, String style) {
        super(context);
        // "|" is a regex metacharacter, so it is escaped. "a|b|c" gives three cells.
        String[] parts = style.split("\\|");
        cells = new float[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            String[] words = parts[i].trim().split(" ");
            // Example: "o 30 30 70 70" gives [0.3, 0.3, 0.7, 0.7, NaN], while "50 0 100 100 0 100"
            // gives [0.5, 0, 1, 1, 0, 1].
            boolean oval = words[0].equals("o");
            cells[i] = new float[oval ? 5 : words.length];
            for (int j = oval ? 1 : 0; j < words.length; j++) {
                cells[i][j - (oval ? 1 : 0)] = Float.parseFloat(words[j]) / 100f;
            }
            if (oval) {
                // Both kinds of cell are tested at index 4, and no parsed coordinate is NaN, so
                // this value alone marks an oval.
                cells[i][4] = Float.NaN;
            }
        }
        paths = new String[cells.length];
        bitmaps = new Bitmap[cells.length];
        emptyPaint.setColor(Color.LTGRAY);
        gapPaint.setStyle(Paint.Style.STROKE);
        // CLEAR with a stroke erases a band centred on each outline, gap/2 on each side, leaving
        // transparent pixels in the layer.
        gapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        shadowPaint.setColor(0x66000000);
        // DST_OVER paints only under pixels already in the layer, so the shadow shows just where
        // the layer is transparent.
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    /**
     * The cell that the next setImage fills; a tap on a cell sets it too.
     */
    public void setClickedFrameIndex(int index) {
        clickedFrameIndex = index;
    }

    public int getClickedFrameIndex() {
        return clickedFrameIndex;
    }

    /**
     * Puts the image file at path into the clicked cell, scaled to that cell's size. Building a
     * layout passes true and a pick result false; both fill the cell the same way.
     */
    public void setImage(String path, boolean initial) {
        paths[clickedFrameIndex] = path;
        // Before layout the size is 0 and bounds would be empty, so decoding waits for
        // onSizeChanged.
        if (getWidth() > 0) {
            decode(clickedFrameIndex);
        }
        invalidate();
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
    }

    /**
     * Clears a band gap pixels wide along every cell's outline.
     */
    public void setGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    /**
     * Casts every cell's shadow elevation pixels down and right, seen in the gaps and around the
     * shapes.
     */
    @Override
    public void setElevation(float elevation) {
        shadow = elevation;
        invalidate();
    }

    public void recycle() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    private RectF bounds(int i) {
        float[] c = cells[i];
        // The rectangle starts at the first point and grows by each pair. For an oval, the pairs
        // (left, top) and (right, bottom) give exactly its box. The result is scaled from
        // fractions to pixels.
        RectF r = new RectF(c[0], c[1], c[0], c[1]);
        for (int j = 0; j + 1 < c.length; j += 2) {
            r.union(c[j], c[j + 1]);
        }
        return new RectF(r.left * getWidth(), r.top * getHeight(), r.right * getWidth(), r.bottom * getHeight());
    }

    private Path path(int i) {
        float[] c = cells[i];
        Path p = new Path();
        if (Float.isNaN(c[4])) {
            p.addOval(bounds(i), Path.Direction.CW);
        } else {
            p.moveTo(c[0] * getWidth(), c[1] * getHeight());
            for (int j = 2; j < c.length; j += 2) {
                p.lineTo(c[j] * getWidth(), c[j + 1] * getHeight());
            }
            p.close();
        }
        return p;
    }

    private boolean contains(int i, float x, float y) {
        float[] c = cells[i];
        if (Float.isNaN(c[4])) {
            // x and y are fractions here. The oval's centre is left + rx, and the point is inside
            // when its normalised distance from the centre is at most 1. For "o 30 30 70 70", rx
            // is 0.2, so (0.5, 0.5) gives 0 and is inside.
            float rx = (c[2] - c[0]) / 2, ry = (c[3] - c[1]) / 2;
            float dx = (x - c[0] - rx) / rx, dy = (y - c[1] - ry) / ry;
            return dx * dx + dy * dy <= 1;
        }
        boolean inside = false;
        // This is even-odd ray casting: k trails j as the previous vertex, and each edge that
        // straddles the horizontal line at y and crosses it right of x flips inside. An odd number
        // of crossings means the point is inside.
        for (int j = 0, k = c.length - 2; j < c.length; k = j, j += 2) {
            if ((c[j + 1] > y) != (c[k + 1] > y)
                    && x < (c[k] - c[j]) * (y - c[j + 1]) / (c[k + 1] - c[j + 1]) + c[j]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The topmost cell under the point in view pixels, or -1.
     */
    private int cellAt(float x, float y) {
        // Cells are tested from last to first because later cells are drawn on top. The first hit
        // is the visible cell.
        for (int i = cells.length - 1; i >= 0; i--) {
            if (contains(i, x / getWidth(), y / getHeight())) {
                return i;
            }
        }
        return -1;
    }

    private void decode(int i) {
        if (bitmaps[i] != null) {
            bitmaps[i].recycle();
        }
        // The sample size is chosen against the cell's bounding box, the area drawImage scales the
        // image to cover. The loop works like CollageImageFrame's: a 4000x3000 file for a 900x700
        // box ends at 4.
        RectF r = bounds(i);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[i], options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= r.width()
                && options.outHeight / (options.inSampleSize * 2) >= r.height()) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmaps[i] = BitmapFactory.decodeFile(paths[i], options);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every image is decoded again to suit the new cell sizes.
        for (int i = 0; i < cells.length; i++) {
            if (paths[i] != null) {
                decode(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing goes into an offscreen layer so that CLEAR and DST_OVER act on this view's
        // own pixels rather than on what lies behind the view.
        int layer = canvas.saveLayer(null, null);
        gapPaint.setStrokeWidth(gap);
        for (int i = 0; i < cells.length; i++) {
            Path p = path(i);
            if (bitmaps[i] == null) {
                canvas.drawPath(p, emptyPaint);
            } else {
                drawImage(canvas, i, p);
            }
            // Cleared before later cells are drawn, so only boundaries still seen stay open.
            if (gap > 0) {
                canvas.drawPath(p, gapPaint);
            }
        }
        if (shadow > 0) {
            for (int i = 0; i < cells.length; i++) {
                Path p = path(i);
                // The shadow is each cell's shape moved by shadow pixels right and down, painted
                // under everything drawn so far.
                p.offset(shadow, shadow);
                canvas.drawPath(p, shadowPaint);
            }
        }
        canvas.restoreToCount(layer);
    }

    private void drawImage(Canvas canvas, int i, Path p) {
        // Centre-crop: the image covers the cell's bounds and the shape clips it.
        RectF r = bounds(i);
        // Example: a 300x200 box and a 600x600 bitmap give scale max(0.5, 0.333) = 0.5, so the
        // image is 300x300, centred with 50 pixels cut from the top and bottom.
        float scale = Math.max(r.width() / bitmaps[i].getWidth(), r.height() / bitmaps[i].getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(r.centerX() - bitmaps[i].getWidth() * scale / 2, r.centerY() - bitmaps[i].getHeight() * scale / 2);
        canvas.save();
        canvas.clipPath(p);
        canvas.drawBitmap(bitmaps[i], m, imagePaint);
        canvas.restore();
    }

    /**
     * A tap on a cell makes it the clicked cell, then tells the listener onPickSelected and
     * onPickPosition with the tap point. The frame fills its container, which fills the collage,
     * so view coordinates are the collage's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int cell = cellAt(event.getX(), event.getY());
        if (cell < 0) {
            // Returning false on ACTION_DOWN outside every cell means this view gets no further
            // events from that gesture, so the tap reaches whatever lies behind it.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The index is set before the listener runs, so a picker started from onPickSelected
            // fills this cell through setImage.
            clickedFrameIndex = cell;
            if (imagePickListener != null) {
                imagePickListener.onPickSelected();
                imagePickListener.onPickPosition(event.getX(), event.getY());
            }
        }
        return true;
    }
}
