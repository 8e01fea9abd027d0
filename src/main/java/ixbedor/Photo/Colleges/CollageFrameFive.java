/*
 * Supplies the three shape tables for five-image whole frames; the constructor hands the chosen
 * table to CollageShapeFrame, which parses and draws it. style must be 0 to 2, or the array lookup
 * throws.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;

/**
 * Whole-frame layouts for five images, one shape table per style (see CollageShapeFrame).
 */
public class CollageFrameFive extends CollageShapeFrame {

    /**
     * Style 0 is four triangles meeting at the centre, plus an oval from 30% to 70% drawn last, so
     * it covers their shared tip.
     */
    private static final String[] STYLES = {
            "0 0 100 0 50 50|100 0 100 100 50 50|0 100 50 50 100 100|0 0 50 50 0 100|o 30 30 70 70",
            "0 0 50 0 50 50 0 50|50 0 100 0 100 50 50 50|0 50 50 50 50 100 0 100|50 50 100 50 100 100 50 100|50 25 75 50 50 75 25 50",
            "0 0 50 0 0 50|50 0 100 0 100 50|100 50 100 100 50 100|0 50 50 100 0 100|50 0 100 50 50 100 0 50",
    };

    public CollageFrameFive(Context context, int style) {
        super(context, STYLES[style]);
    }
}
