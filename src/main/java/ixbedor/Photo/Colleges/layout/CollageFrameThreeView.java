/*
 * Supplies CollageGridView with one of ten three-cell arrangements, picked by the style number.
 */
package ixbedor.Photo.Colleges.layout;

import android.content.Context;

/**
 * Grid layouts for three images, styles 0 to 9. Cells are in sixtieths, see CollageGridView.
 */
public class CollageFrameThreeView extends CollageGridView {

    /**
     * Style 2, for example, gives image 0 the left half and stacks images 1 and 2 in the right
     * half.
     */
    private static final int[][][] STYLES = {
            {{0, 0, 20, 60}, {20, 0, 40, 60}, {40, 0, 60, 60}},
            {{0, 0, 60, 20}, {0, 20, 60, 40}, {0, 40, 60, 60}},
            {{0, 0, 30, 60}, {30, 0, 60, 30}, {30, 30, 60, 60}},
            {{0, 0, 30, 30}, {0, 30, 30, 60}, {30, 0, 60, 60}},
            {{0, 0, 60, 30}, {0, 30, 30, 60}, {30, 30, 60, 60}},
            {{0, 0, 30, 30}, {30, 0, 60, 30}, {0, 30, 60, 60}},
            {{0, 0, 40, 60}, {40, 0, 60, 30}, {40, 30, 60, 60}},
            {{0, 0, 60, 40}, {0, 40, 30, 60}, {30, 40, 60, 60}},
            {{0, 0, 15, 60}, {15, 0, 45, 60}, {45, 0, 60, 60}},
            {{0, 0, 60, 15}, {0, 15, 60, 45}, {0, 45, 60, 60}},
    };

    public CollageFrameThreeView(Context context, int style) {
        // A style at or past the table's length falls back to 0.
        super(context, STYLES[style < STYLES.length ? style : 0]);
    }
}
