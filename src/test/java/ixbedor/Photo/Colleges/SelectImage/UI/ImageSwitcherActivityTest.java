/*
 * Opens ImageSwitcherActivity on three PNGs of different shapes, each given a thumbnail rectangle.
 * It checks the starting page and the counter, deleting pages, and leaving by back or by dragging
 * down. The result reports the original positions of deleted images under image_position. Every
 * test calls start first, which writes the files and builds the activity; tearDown empties and
 * removes the folder.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.adapter.PreviewPagerAdapter;
import ixbedor.Photo.Colleges.SelectImage.fragment.ImagePageItem;
import ixbedor.Photo.Colleges.SelectImage.model.SquareImage;
import ixbedor.Photo.Colleges.SelectImage.view.DismissViewPager;
import ixbedor.Photo.Colleges.SelectImage.widget.ZoomableImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSwitcherActivityTest {

    /** Width and height of images a, b and c: each its own shape, so a page tells which it shows. */
    private static final int[][] SIZES = {{120, 40}, {40, 120}, {80, 80}};
    /**
     * All tests share this folder, so tearDown empties it after each one.
     */
    private final File dir = new File("/mnt/sdcard/image-switcher-test");
    private ImageSwitcherActivity activity;
    private DismissViewPager pager;

    @Before
    public void setUp() throws Exception {
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    private void start(int position) throws Exception {
        ArrayList<SquareImage> images = new ArrayList<>();
        for (int i = 0; i < SIZES.length; i++) {
            File file = new File(dir, "img" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(SIZES[i][0], SIZES[i][1], Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The thumbnails sit side by side at left edges 10, 70 and 130, each 50 wide, so the
            // second one's centre x is 70 + 25 = 95.
            images.add(new SquareImage(file.getPath(), 10 + 60 * i, 20, 50, 50));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSwitcherActivity.class)
                .putParcelableArrayListExtra("image_url", images)
                .putExtra("image_position", position)
                .putExtra("extra_image_delete", true);
        activity = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // The condition is never true, so this idles for 400 ms while the pager creates its pages.
        Looping.idleUntil(() -> false, 400);
    }

    private ImagePageItem currentPage() {
        // The adapter returns the fragment of the pager's current item.
        return ((PreviewPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    /** Waits until the current page draws the image of that index, fitted with its own shape. */
    private void assertShows(int index) {
        // For index 0 this is 120 / 40 = 3.0; the 0.02 tolerance absorbs rounding of the fitted
        // size.
        final float expected = SIZES[index][0] / (float) SIZES[index][1];
        assertTrue(Looping.idleUntil(() -> {
            ZoomableImageView view = (ZoomableImageView) currentPage().getImageView();
            // The page may not have its view or its decoded image yet, so both nulls count as not
            // shown yet.
            return view != null && view.getDrawable() != null
                    && Math.abs(view.getImageWidth() / view.getImageHeight() - expected) < 0.02f;
        }, 5000));
    }

    private String counter() {
        return ((TextView) activity.findViewById(R.id.text_bottom)).getText().toString();
    }

    private void delete() {
        activity.findViewById(R.id.btn_delete).performClick();
        // This runs 100 ms so the removal and the page change settle before assertions.
        Looping.idleUntil(() -> false, 100);
    }

    @Test
    public void opensOnTheGivenImageWithCounter() throws Exception {
        start(1);
        assertEquals(1, pager.getCurrentItem());
        // The counter is the 1-based page over the total.
        assertEquals("2/3", counter());
        assertShows(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void deletingShowsTheNextImageAndBackReturnsOriginalPositions() throws Exception {
        start(0);
        delete();
        // After a is deleted from slot 0, b takes that slot: the counter reads 1/2 and the page
        // shows index 1.
        assertEquals("1/2", counter());
        assertShows(1);
        assertFalse(activity.isFinishing());

        // c moved to the second slot, so it shrinks back to the second thumbnail (centre 70 + 25).
        pager.setCurrentItem(1);
        // Slot 1 now shows c, which is index 2.
        assertShows(2);
        activity.onBackPressed();
        // Back animates before finishing, so the test waits up to 2000 ms.
        assertTrue(Looping.idleUntil(activity::isFinishing, 2000));
        ZoomableImageView image = (ZoomableImageView) currentPage().getImageView();
        // Translation plus centre ends near 95 within 1 px: c returns to the second thumbnail
        // because its current slot, not its original index, picks the target.
        assertEquals(95, image.getTranslationX() + image.getCenterX(), 1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only a was deleted, and it was at original position 0.
        assertEquals(Arrays.asList(0), shadow.getResultIntent().getIntegerArrayListExtra("image_position"));
    }

    @Test
    public void deletingTheLastImageStepsBackAndTheEmptyListCloses() throws Exception {
        start(2);
        delete();
        // Deleting c, the last page, steps back: the counter reads 2/2 and b is shown.
        assertEquals("2/2", counter());
        assertShows(1);
        delete();
        assertEquals("1/1", counter());
        delete();
        assertTrue(activity.isFinishing());
        // Positions are listed in deletion order: c at 2, then b at 1, then a at 0; emptying the
        // list finishes the activity.
        assertEquals(Arrays.asList(2, 1, 0),
                shadowOf(activity).getResultIntent().getIntegerArrayListExtra("image_position"));
    }

    private void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts a quarter of the way down the centre line, so even the half-height drag
        // stays inside the layout.
        float y = layout.getHeight() / 4f;
        // The first move of 30 px starts the gesture; the finger then goes to dy and lifts there.
        float[] ys = {y, y + 30, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Events are spaced 10 ms apart and share the down time t, as one gesture.
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void draggingDownPastTheThresholdDismissesOnAnyPage() throws Exception {
        start(0);
        // Page 1 is used so that dismissing is shown to work beyond the first page.
        pager.setCurrentItem(1);
        Looping.idleUntil(() -> false, 400);
        View layout = currentPage().getDismissLayout();
        // 10% of the height stays under the dismiss threshold, so the activity stays open.
        drag(layout, layout.getHeight() * 0.1f);
        Looping.idleUntil(() -> false, 600);
        assertFalse(activity.isFinishing());

        // 50% of the height passes the threshold and finishes the activity with RESULT_OK.
        drag(layout, layout.getHeight() * 0.5f);
        assertTrue(Looping.idleUntil(activity::isFinishing, 2000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
