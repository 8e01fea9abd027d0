/*
 * Robolectric tests for the collage grid views, which place two to six CollageImageFrame cells by
 * style, and for how one cell handles touch and draws its image. build makes a grid for a count
 * and style, adds that many empty cells, measures it AT_MOST 600 by 480 and lays it out; cells
 * then reads back each child's bounds. The drawing test uses one cell alone at 100 by 100 and
 * reads single pixels.
 */
package ixbedor.Photo.Colleges.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ixbedor.Photo.Colleges.CollageImageFrame;
import ixbedor.Photo.Colleges.ImagePickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFrameViewTest {

    /**
     * Room offered to every grid; the tiling test expects each grid to fill it exactly, even
     * though the measure spec only caps the size.
     */
    private static final int W = 600;
    private static final int H = 480;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private ViewGroup build(int count, int style) {
        ViewGroup grid = count == 2 ? new CollageFrameTwoView(context, style)
                : count == 3 ? new CollageFrameThreeView(context, style)
                : count == 4 ? new CollageFrameFourView(context, style)
                : count == 5 ? new CollageFrameFiveView(context, style)
                : new CollageFrameSixView(context, style);
        for (int i = 0; i < count; i++) {
            grid.addView(new CollageImageFrame(context));
        }
        // The editor adds the grid to a RelativeLayout with wrap_content: AT_MOST the room it has.
        grid.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
        // Laying out at the measured size makes each child's bounds come from the grid's own
        // placement.
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        return grid;
    }

    private static List<Rect> cells(ViewGroup grid) {
        List<Rect> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            cells.add(new Rect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom()));
        }
        return cells;
    }

    @Test
    public void everyStyleCoversTheAreaWithoutOverlapAndDiffersFromTheOthers() {
        // Number of styles per cell count, indexed by the count itself, so entries 0 and 1 are
        // unused; for example, count 5 tries styles 0 to 21.
        int[] styles = {0, 0, 2, 10, 9, 22, 10};
        for (int count = 2; count <= 6; count++) {
            Set<List<Rect>> seen = new HashSet<>();
            for (int style = 0; style < styles[count]; style++) {
                ViewGroup grid = build(count, style);
                assertEquals(W, grid.getWidth());
                assertEquals(H, grid.getHeight());
                List<Rect> cells = cells(grid);
                long area = 0;
                for (int i = 0; i < count; i++) {
                    Rect r = cells.get(i);
                    String at = count + "-" + style + " cell " + i + " " + r;
                    assertTrue(at, !r.isEmpty() && new Rect(0, 0, W, H).contains(r));
                    assertEquals(at, r.width(), grid.getChildAt(i).getMeasuredWidth());
                    assertEquals(at, r.height(), grid.getChildAt(i).getMeasuredHeight());
                    // Cells lie inside the area and never overlap, so their areas summing to 600 ×
                    // 480 = 288000 proves they cover it with no gap; Rect.intersects treats cells
                    // that only share an edge as apart.
                    area += (long) r.width() * r.height();
                    for (int j = 0; j < i; j++) {
                        assertFalse(at + " overlaps " + cells.get(j), Rect.intersects(r, cells.get(j)));
                    }
                }
                assertEquals(count + "-" + style, (long) W * H, area);
                // Set.add is false when an equal list was already seen, compared rect by rect in
                // child order, so two styles that only swap cells count as different.
                assertTrue(count + "-" + style + " repeats another style", seen.add(cells));
            }
        }
    }

    @Test
    public void tapOnCellReportsSelectionThenPositionInCollage() {
        ViewGroup grid = build(3, 2);
        final List<String> calls = new ArrayList<>();
        ((CollageImageFrame) grid.getChildAt(2)).setOnImagePickListener(new ImagePickListener() {
            @Override
            public void onPickSelected() {
                calls.add("selected");
            }

            @Override
            public void onPickPosition(float x, float y) {
                calls.add(x + "," + y);
            }
        });
        // Cell 2 of style 3-2 is the lower right quarter: (300, 240) to (600, 480).
        long t = SystemClock.uptimeMillis();
        // The down event alone must report nothing; the matching up 50 ms later gives the
        // selection and then the position.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, 400, 0));
        assertTrue(calls.isEmpty());
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 450, 400, 0));
        // The position is reported in grid coordinates, 450 and 400, not relative to the cell,
        // where it would be 150 and 160.
        assertEquals("[selected, 450.0,400.0]", calls.toString());
    }

    @Test
    public void cellDrawsImageCentreCroppedInsideGapWithRoundedCornersAndBoundary() throws Exception {
        // 800 x 400 image in three bands: blue, green (x 200 to 600), blue. A centre crop into a
        // square cell keeps only the green middle.
        Bitmap image = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(image).drawRect(200, 0, 600, 400, green);
        File file = folder.newFile("cell.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CollageImageFrame cell = new CollageImageFrame(context);
        cell.setImagePath(file.getPath());
        cell.setGap(10);
        cell.setCornersRadius(30);
        cell.setBoundaryColor(Color.RED);
        cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));

        // Both sides of the middle row inside the gap are green, so the crop left none of the blue
        // bands.
        assertEquals(Color.GREEN, drawn.getPixel(20, 50));
        assertEquals(Color.GREEN, drawn.getPixel(80, 50));
        // Just past the gap of 10 the boundary colour is drawn; at 5, inside the gap, nothing is.
        assertEquals(Color.RED, drawn.getPixel(11, 50));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 50));
        // Point 12, 12 is past the gap but within the corner rounded off by radius 30, so it stays
        // transparent.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(12, 12));
        // Decoded at the largest power-of-two reduction that still covers the cell: 200 x 100.
        Field decoded = CollageImageFrame.class.getDeclaredField("bitmap");
        decoded.setAccessible(true);
        // Halving 800 × 400 gives 400 × 200, then 200 × 100; a further halving would leave 50
        // rows, under the cell's 100, so the height stays 100.
        assertEquals(100, ((Bitmap) decoded.get(cell)).getHeight());
    }
}
