/*
 * Supplies the five two-cell shape tables for two-image whole frames and passes the chosen one to
 * CollageShapeFrame. style must be 0 to 4.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;

/**
 * Whole-frame layouts for two images, one shape table per style (see CollageShapeFrame).
 */
public class CollageFrameTwo extends CollageShapeFrame {

    /**
     * In style 2, the full square is cell 0 and the oval from 20% to 80% is cell 1, drawn over it.
     */
    private static final String[] STYLES = {
            "0 0 100 0 0 100|100 0 100 100 0 100",
            "0 0 100 100 0 100|0 0 100 0 100 100",
            "0 0 100 0 100 100 0 100|o 20 20 80 80",
            "0 0 60 0 40 100 0 100|60 0 100 0 100 100 40 100",
            "0 0 100 0 100 40 50 60 0 40|0 40 50 60 100 40 100 100 0 100",
    };

    public CollageFrameTwo(Context context, int style) {
        super(context, STYLES[style]);
    }
}
