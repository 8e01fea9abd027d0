/*
 * Measures and lays out children into the fixed cells a subclass hands over, converting each
 * sixtieth edge to pixels with the same rounding in both passes.
 */
package ixbedor.Photo.Colleges.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid collage: child i fills cell i of the chosen style. Each cell is a rectangle
 * {left, top, right, bottom} in sixtieths of the view's width and height, so halves, thirds,
 * quarters, fifths and sixths are exact. The cells of a style cover the view without overlapping.
 * The view takes all the room its parent offers.
 * A style number past a subclass's styles gets its style 0: the editor first builds a count with
 * the previous layout's style, then at once with the chosen one.
 */
public abstract class CollageGridView extends ViewGroup {

    private static final int UNITS = 60;

    /**
     * One cell per child, in child order; there must be no more children than cells, since child i
     * reads cells[i].
     */
    private final int[][] cells;

    protected CollageGridView(Context context, int[][] cells) {
        super(context);
        this.cells = cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is taken whatever its mode, so the view fills what it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = cells[i];
            // Cell size is the difference of two rounded edges, not a rounded width: on a 100 px
            // view, cells 0-20, 20-40 and 40-60 get 33, 33 and 34 px, which sum to 100.
            int cellWidth = scale(cell[2], width) - scale(cell[0], width);
            int cellHeight = scale(cell[3], height) - scale(cell[1], height);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the size given here, normally the one measured above, so the edges match the
        // measured cell sizes.
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = cells[i];
            View child = getChildAt(i);
            child.layout(scale(cell[0], width), scale(cell[1], height),
                    scale(cell[2], width), scale(cell[3], height));
        }
    }

    /**
     * Pixel position of a cell edge. Neighbouring cells share the edge, so no pixel is lost or
     * covered twice.
     */
    private static int scale(int units, int size) {
        // Multiplies before dividing so the result is rounded down only once.
        return units * size / UNITS;
    }
}
