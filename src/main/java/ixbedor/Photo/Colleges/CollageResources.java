/*
 * Holds only static int arrays of drawable ids that callers index by position, so the order of
 * entries is the whole link between a thumbnail and the layout it stands for. Nothing here checks
 * that link. Inserting, removing or reordering a layout means changing both the matching FRAMES_n
 * array and ALL_FRAMES at the same position, or every later thumbnail points at the wrong layout.
 */
package ixbedor.Photo.Colleges;

/**
 * Drawable ids of the collage editor's thumbnails and backgrounds. Position i of FRAMES_n is the
 * thumbnail of the i-th layout that PhotoCollegeEditing.filterLayouts(n) keeps, and ALL_FRAMES
 * follows every layout in initLayouts order: grid layouts (thumb_g3_5: three images, style 5) first,
 * then whole-frame layouts (thumb_f3_5). FRAMES_2 also holds the one-image frames.
 */
public class CollageResources {

    /**
     * Fifteen entries. Positions 0 and 1 are the two grid layouts. Positions 2 to 6 are thumb_f2_0
     * to thumb_f2_4, in the order of CollageFrameTwo's five styles. Positions 7 to 14 are the
     * eight one-image frames, in the order of CollageFrameOne's styles.
     */
    public static final int[] FRAMES_2 = {
            R.drawable.thumb_g2_0, R.drawable.thumb_g2_1, R.drawable.thumb_f2_0,
            R.drawable.thumb_f2_1, R.drawable.thumb_f2_2, R.drawable.thumb_f2_3,
            R.drawable.thumb_f2_4, R.drawable.thumb_f1_0, R.drawable.thumb_f1_1,
            R.drawable.thumb_f1_2, R.drawable.thumb_f1_3, R.drawable.thumb_f1_4,
            R.drawable.thumb_f1_5, R.drawable.thumb_f1_6, R.drawable.thumb_f1_7
    };

    /**
     * Thirty-six entries: ten grid layouts at 0 to 9, then twenty-six three-image frames at 10 to
     * 35. A whole-frame thumbnail at position p is therefore style p - 10.
     */
    public static final int[] FRAMES_3 = {
            R.drawable.thumb_g3_0, R.drawable.thumb_g3_1, R.drawable.thumb_g3_2,
            R.drawable.thumb_g3_3, R.drawable.thumb_g3_4, R.drawable.thumb_g3_5,
            R.drawable.thumb_g3_6, R.drawable.thumb_g3_7, R.drawable.thumb_g3_8,
            R.drawable.thumb_g3_9, R.drawable.thumb_f3_0, R.drawable.thumb_f3_1,
            R.drawable.thumb_f3_2, R.drawable.thumb_f3_3, R.drawable.thumb_f3_4,
            R.drawable.thumb_f3_5, R.drawable.thumb_f3_6, R.drawable.thumb_f3_7,
            R.drawable.thumb_f3_8, R.drawable.thumb_f3_9, R.drawable.thumb_f3_10,
            R.drawable.thumb_f3_11, R.drawable.thumb_f3_12, R.drawable.thumb_f3_13,
            R.drawable.thumb_f3_14, R.drawable.thumb_f3_15, R.drawable.thumb_f3_16,
            R.drawable.thumb_f3_17, R.drawable.thumb_f3_18, R.drawable.thumb_f3_19,
            R.drawable.thumb_f3_20, R.drawable.thumb_f3_21, R.drawable.thumb_f3_22,
            R.drawable.thumb_f3_23, R.drawable.thumb_f3_24, R.drawable.thumb_f3_25
    };

    /**
     * Seventeen entries: nine grid layouts at 0 to 8, then CollageFrameFour's eight styles at 9 to
     * 16. For example, position 10 is thumb_f4_1, style 1 of that class.
     */
    public static final int[] FRAMES_4 = {
            R.drawable.thumb_g4_0, R.drawable.thumb_g4_1, R.drawable.thumb_g4_2,
            R.drawable.thumb_g4_3, R.drawable.thumb_g4_4, R.drawable.thumb_g4_5,
            R.drawable.thumb_g4_6, R.drawable.thumb_g4_7, R.drawable.thumb_g4_8,
            R.drawable.thumb_f4_0, R.drawable.thumb_f4_1, R.drawable.thumb_f4_2,
            R.drawable.thumb_f4_3, R.drawable.thumb_f4_4, R.drawable.thumb_f4_5,
            R.drawable.thumb_f4_6, R.drawable.thumb_f4_7
    };

    /**
     * Twenty-five entries: twenty-two grid layouts at 0 to 21, then CollageFrameFive's three
     * styles at 22 to 24.
     */
    public static final int[] FRAMES_5 = {
            R.drawable.thumb_g5_0, R.drawable.thumb_g5_1, R.drawable.thumb_g5_2,
            R.drawable.thumb_g5_3, R.drawable.thumb_g5_4, R.drawable.thumb_g5_5,
            R.drawable.thumb_g5_6, R.drawable.thumb_g5_7, R.drawable.thumb_g5_8,
            R.drawable.thumb_g5_9, R.drawable.thumb_g5_10, R.drawable.thumb_g5_11,
            R.drawable.thumb_g5_12, R.drawable.thumb_g5_13, R.drawable.thumb_g5_14,
            R.drawable.thumb_g5_15, R.drawable.thumb_g5_16, R.drawable.thumb_g5_17,
            R.drawable.thumb_g5_18, R.drawable.thumb_g5_19, R.drawable.thumb_g5_20,
            R.drawable.thumb_g5_21, R.drawable.thumb_f5_0, R.drawable.thumb_f5_1,
            R.drawable.thumb_f5_2
    };

    /**
     * Ten entries, all grid layouts; six images have no whole-frame thumbnail.
     */
    public static final int[] FRAMES_6 = {
            R.drawable.thumb_g6_0, R.drawable.thumb_g6_1, R.drawable.thumb_g6_2,
            R.drawable.thumb_g6_3, R.drawable.thumb_g6_4, R.drawable.thumb_g6_5,
            R.drawable.thumb_g6_6, R.drawable.thumb_g6_7, R.drawable.thumb_g6_8,
            R.drawable.thumb_g6_9
    };

    /**
     * A hundred and three entries, the same thumbnails as the FRAMES_n arrays in a different
     * order. The fifty-three grid thumbnails come first: two-image at 0 to 1, three at 2 to 11,
     * four at 12 to 20, five at 21 to 42 and six at 43 to 52. The whole frames follow: f2 at 53 to
     * 57, f1 at 58 to 65, f3 at 66 to 91, f4 at 92 to 99 and f5 at 100 to 102. The one-image
     * frames come after the two-image ones here as well.
     */
    public static final int[] ALL_FRAMES = {
            R.drawable.thumb_g2_0, R.drawable.thumb_g2_1, R.drawable.thumb_g3_0,
            R.drawable.thumb_g3_1, R.drawable.thumb_g3_2, R.drawable.thumb_g3_3,
            R.drawable.thumb_g3_4, R.drawable.thumb_g3_5, R.drawable.thumb_g3_6,
            R.drawable.thumb_g3_7, R.drawable.thumb_g3_8, R.drawable.thumb_g3_9,
            R.drawable.thumb_g4_0, R.drawable.thumb_g4_1, R.drawable.thumb_g4_2,
            R.drawable.thumb_g4_3, R.drawable.thumb_g4_4, R.drawable.thumb_g4_5,
            R.drawable.thumb_g4_6, R.drawable.thumb_g4_7, R.drawable.thumb_g4_8,
            R.drawable.thumb_g5_0, R.drawable.thumb_g5_1, R.drawable.thumb_g5_2,
            R.drawable.thumb_g5_3, R.drawable.thumb_g5_4, R.drawable.thumb_g5_5,
            R.drawable.thumb_g5_6, R.drawable.thumb_g5_7, R.drawable.thumb_g5_8,
            R.drawable.thumb_g5_9, R.drawable.thumb_g5_10, R.drawable.thumb_g5_11,
            R.drawable.thumb_g5_12, R.drawable.thumb_g5_13, R.drawable.thumb_g5_14,
            R.drawable.thumb_g5_15, R.drawable.thumb_g5_16, R.drawable.thumb_g5_17,
            R.drawable.thumb_g5_18, R.drawable.thumb_g5_19, R.drawable.thumb_g5_20,
            R.drawable.thumb_g5_21, R.drawable.thumb_g6_0, R.drawable.thumb_g6_1,
            R.drawable.thumb_g6_2, R.drawable.thumb_g6_3, R.drawable.thumb_g6_4,
            R.drawable.thumb_g6_5, R.drawable.thumb_g6_6, R.drawable.thumb_g6_7,
            R.drawable.thumb_g6_8, R.drawable.thumb_g6_9, R.drawable.thumb_f2_0,
            R.drawable.thumb_f2_1, R.drawable.thumb_f2_2, R.drawable.thumb_f2_3,
            R.drawable.thumb_f2_4, R.drawable.thumb_f1_0, R.drawable.thumb_f1_1,
            R.drawable.thumb_f1_2, R.drawable.thumb_f1_3, R.drawable.thumb_f1_4,
            R.drawable.thumb_f1_5, R.drawable.thumb_f1_6, R.drawable.thumb_f1_7,
            R.drawable.thumb_f3_0, R.drawable.thumb_f3_1, R.drawable.thumb_f3_2,
            R.drawable.thumb_f3_3, R.drawable.thumb_f3_4, R.drawable.thumb_f3_5,
            R.drawable.thumb_f3_6, R.drawable.thumb_f3_7, R.drawable.thumb_f3_8,
            R.drawable.thumb_f3_9, R.drawable.thumb_f3_10, R.drawable.thumb_f3_11,
            R.drawable.thumb_f3_12, R.drawable.thumb_f3_13, R.drawable.thumb_f3_14,
            R.drawable.thumb_f3_15, R.drawable.thumb_f3_16, R.drawable.thumb_f3_17,
            R.drawable.thumb_f3_18, R.drawable.thumb_f3_19, R.drawable.thumb_f3_20,
            R.drawable.thumb_f3_21, R.drawable.thumb_f3_22, R.drawable.thumb_f3_23,
            R.drawable.thumb_f3_24, R.drawable.thumb_f3_25, R.drawable.thumb_f4_0,
            R.drawable.thumb_f4_1, R.drawable.thumb_f4_2, R.drawable.thumb_f4_3,
            R.drawable.thumb_f4_4, R.drawable.thumb_f4_5, R.drawable.thumb_f4_6,
            R.drawable.thumb_f4_7, R.drawable.thumb_f5_0, R.drawable.thumb_f5_1,
            R.drawable.thumb_f5_2
    };

    /**
     * Backgrounds the frame list sets behind the collage.
     */
    public static final int[] FRAME_BACKGROUNDS = {
            R.drawable.frame_bg_1, R.drawable.frame_bg_2, R.drawable.frame_bg_3,
            R.drawable.frame_bg_4, R.drawable.frame_bg_5, R.drawable.frame_bg_6,
            R.drawable.frame_bg_7, R.drawable.frame_bg_8
    };

    /**
     * Backgrounds the pattern list sets behind the collage.
     */
    public static final int[] PATTERNS = {
            R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3,
            R.drawable.pattern_4, R.drawable.pattern_5, R.drawable.pattern_6,
            R.drawable.pattern_7, R.drawable.pattern_8
    };
}
