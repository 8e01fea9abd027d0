/*
 * Supplies the eight one-cell shape tables and passes the chosen one to CollageShapeFrame. style
 * must be 0 to 7.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;

/**
 * Whole-frame layouts for one image, one shape table per style (see CollageShapeFrame).
 */
public class CollageFrameOne extends CollageShapeFrame {

    /**
     * Every style here has no "|", so it makes a single cell. For example, "50 0 100 100 0 100" is
     * a triangle with its apex at the top centre.
     */
    private static final String[] STYLES = {
            "0 0 100 0 100 100 0 100",
            "o 0 0 100 100",
            "50 0 100 50 50 100 0 50",
            "25 0 75 0 100 50 75 100 25 100 0 50",
            "50 0 100 100 0 100",
            "50 3 62 37 98 38 69 59 79 93 50 73 21 93 31 59 2 38 38 37",
            "35 0 65 0 65 35 100 35 100 65 65 65 65 100 35 100 35 65 0 65 0 35 35 35",
            "30 0 70 0 100 30 100 70 70 100 30 100 0 70 0 30",
    };

    public CollageFrameOne(Context context, int style) {
        super(context, STYLES[style]);
    }
}
