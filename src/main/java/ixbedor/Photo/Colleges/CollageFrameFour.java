/*
 * Supplies the eight shape tables for four-image whole frames and passes the chosen one to
 * CollageShapeFrame. style indexes STYLES directly, so only 0 to 7 are valid, and thumb_f4_0 to
 * thumb_f4_7 follow the same order.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;

/**
 * Whole-frame layouts for four images, one shape table per style (see CollageShapeFrame).
 */
public class CollageFrameFour extends CollageShapeFrame {

    /**
     * In style 1, two triangles split the square along a diagonal and two ovals come later, so the
     * ovals cover the triangles. In style 5, a full square comes first and three ovals sit above
     * it.
     */
    private static final String[] STYLES = {
            "0 0 100 0 50 50|100 0 100 100 50 50|0 100 50 50 100 100|0 0 50 50 0 100",
            "0 0 100 0 0 100|100 0 100 100 0 100|o 10 10 45 45|o 55 55 90 90",
            "0 0 30 0 20 100 0 100|30 0 55 0 45 100 20 100|55 0 80 0 70 100 45 100|80 0 100 0 100 100 70 100",
            "0 0 100 0 100 20 0 30|0 30 100 20 100 45 0 55|0 55 100 45 100 70 0 80|0 80 100 70 100 100 0 100",
            "0 0 40 0 50 50 0 60|40 0 100 0 100 40 50 50|50 50 100 40 100 100 60 100|0 60 50 50 60 100 0 100",
            "0 0 100 0 100 100 0 100|o 5 5 45 45|o 55 5 95 45|o 30 55 70 95",
            "0 0 100 0 100 10 50 25 0 10|0 10 50 25 100 10 100 40 50 55 0 40|0 40 50 55 100 40 100 70 50 85 0 70|0 70 50 85 100 70 100 100 0 100",
            "0 0 100 0 100 100 0 100|50 0 100 50 50 100 0 50|o 25 25 75 75|40 40 60 40 60 60 40 60",
    };

    public CollageFrameFour(Context context, int style) {
        super(context, STYLES[style]);
    }
}
