/*
 * Supplies CollageGridView with a side-by-side (style 0) or a stacked (style 1) two-cell
 * arrangement.
 */
package ixbedor.Photo.Colleges.layout;

import android.content.Context;

/**
 * Grid layouts for two images, styles 0 to 1. Cells are in sixtieths, see CollageGridView.
 */
public class CollageFrameTwoView extends CollageGridView {

    private static final int[][][] STYLES = {
            {{0, 0, 30, 60}, {30, 0, 60, 60}},
            {{0, 0, 60, 30}, {0, 30, 60, 60}},
    };

    public CollageFrameTwoView(Context context, int style) {
        super(context, STYLES[style < STYLES.length ? style : 0]);
    }
}
