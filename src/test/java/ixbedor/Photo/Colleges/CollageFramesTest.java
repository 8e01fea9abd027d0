/*
 * Builds each frame class for one to five images under Robolectric with native graphics, fills the
 * cells with one-colour PNG files and checks the drawn pixels. It then taps frames to check which
 * cell the pick listener reports, and how gap and elevation change the drawing. Helpers write the
 * images, measure and draw a frame into a pixel array, and send a tap.
 */
package ixbedor.Photo.Colleges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Whole-frame layouts (CollageFrameOne .. Five) as PhotoCollegeEditing builds and taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFramesTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    /**
     * One set-up activity is the context for every frame built in a test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes a 40x30 PNG of one colour to a temporary file and returns its path, the form setImage
     * takes.
     */
    private static String image(int color) throws Exception {
        File file = File.createTempFile("cell", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Measures and lays out at an exact square size and returns the pixels row by row, so (x, y)
     * is at index y * size + x.
     */
    private static int[] draw(View frame, int size) {
        frame.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        return pixels;
    }

    private CollageShapeFrame frame(int count, int style) {
        switch (count) {
            case 1: return new CollageFrameOne(activity, style);
            case 2: return new CollageFrameTwo(activity, style);
            case 3: return new CollageFrameThree(activity, style);
            case 4: return new CollageFrameFour(activity, style);
            default: return new CollageFrameFive(activity, style);
        }
    }

    /** Every style fills each of its cells with its own image, and no two styles draw alike. */
    @Test
    public void everyStyleShowsEachImageInItsOwnArrangement() throws Exception {
        String[] images = new String[COLORS.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = image(COLORS[i]);
        }
        // Number of styles tested for one to five images, in that order.
        int[] styles = {8, 5, 26, 8, 3};
        for (int count = 1; count <= 5; count++) {
            List<int[]> seen = new ArrayList<>();
            for (int style = 0; style < styles[count - 1]; style++) {
                CollageShapeFrame frame = frame(count, style);
                for (int i = 0; i < count; i++) {
                    // Selecting cell i before setImage sends image i into that cell.
                    frame.setClickedFrameIndex(i);
                    frame.setImage(images[i], true);
                }
                int[] pixels = draw(frame, 80);
                for (int i = 0; i < count; i++) {
                    int color = COLORS[i];
                    // More than 20 pixels of the cell's colour shows the image is drawn and not
                    // hidden by another.
                    assertTrue(count + "-" + style + " cell " + i,
                            Arrays.stream(pixels).filter(p -> p == color).count() > 20);
                }
                // Whole-frame pixel arrays are compared, so two styles that draw exactly alike
                // fail.
                for (int[] other : seen) {
                    assertFalse(count + "-" + style + " repeats a style", Arrays.equals(other, pixels));
                }
                seen.add(pixels);
                frame.recycle();
            }
        }
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same coordinates, with the up 50 ms after the down, so it is a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap picks the cell under it, the pick result fills that cell; gap and elevation draw. */
    @Test
    public void tapPicksTheCellThatTheResultFills() throws Exception {
        List<String> events = new ArrayList<>();
        ImagePickListener listener = new ImagePickListener() {
            @Override
            public void onPickSelected() {
                events.add("selected");
            }

            @Override
            public void onPickPosition(float x, float y) {
                events.add(x + "," + y);
            }
        };
        CollageShapeFrame triangle = frame(1, 4);
        triangle.setOnImagePickListener(listener);
        draw(triangle, 100);
        tap(triangle, 5, 5);
        // The corner point yields no listener call at all, not even the selected event.
        assertEquals("outside the shape", 0, events.size());

        // Style 0 of two: upper-left and lower-right triangles.
        CollageShapeFrame frame = frame(2, 0);
        frame.setOnImagePickListener(listener);
        draw(frame, 100);
        tap(frame, 90, 90);
        // A hit reports selection first, then the tap position in view pixels.
        assertEquals(Arrays.asList("selected", "90.0,90.0"), events);
        frame.setImage(image(Color.RED), false);
        int[] pixels = draw(frame, 100);
        // (90, 90) lies in the picked lower-right cell and (10, 10) in the other cell, which is
        // still empty.
        assertEquals(Color.RED, pixels[90 * 100 + 90]);
        assertEquals(Color.LTGRAY, pixels[10 * 100 + 10]);

        frame.setGap(20);
        // A gap of 20 leaves the centre on the diagonal transparent; elevation 10 then draws
        // something there.
        assertEquals(0, Color.alpha(draw(frame, 100)[50 * 100 + 50]));
        frame.setElevation(10);
        assertTrue(Color.alpha(draw(frame, 100)[50 * 100 + 50]) > 0);
    }
}
