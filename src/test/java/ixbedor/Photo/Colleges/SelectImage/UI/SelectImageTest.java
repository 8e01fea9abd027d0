/*
 * Opens SelectImage with five 40x40 blue PNGs, a to e, passed under extra_photos_url. It checks
 * that deleting a photo, dragging to reorder, and switching between square and original adapters
 * all act on the activity's own photos list. It also checks that toolbar items start
 * PhotoCollegeEditing. setUp writes the files, builds the activity and idles the main looper so
 * the grid has view holders before a test looks them up; tearDown deletes the files and the
 * folder.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.adapter.ReorderableImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.adapter.SimpleImageAdapter;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.UI.PhotoCollegeEditing;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageTest {

    /**
     * All tests share this folder, so tearDown empties and removes it.
     */
    private final File dir = new File("/mnt/sdcard/select-image-test");
    private ArrayList<PhotoItem> photos;
    private SelectImage activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        dir.mkdirs();
        photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c", "d", "e"}) {
            File file = new File(dir, name + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The name is what names() reports, giving readable order checks.
            photos.add(new PhotoItem(file.getPath(), name, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImage.class)
                .putExtra("extra_photos_url", photos);
        activity = Robolectric.buildActivity(SelectImage.class, intent).setup().get();
        // Running posted work lays out the grid, so findViewHolderForAdapterPosition finds
        // holders.
        shadowOf(getMainLooper()).idle();
        grid = activity.findViewById(R.id.recyclerview_selected_photos);
    }

    @After
    public void tearDown() {
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        // Reads activity.photos directly, so the checks cover the list the activity keeps, not
        // only what the adapter shows.
        for (PhotoItem photo : activity.photos) {
            names.add(photo.name);
        }
        return names;
    }

    private void touch(int action, float x, float y) {
        // Each event is its own instant; idling after each one lets the grid handle that step
        // before the next event arrives.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesThePhotoAndDragReordersTheGrid() {
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 1 holds b.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDelete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, grid.getAdapter().getItemCount());
        // The remaining photos keep their order.
        assertEquals("[a, c, d, e]", names().toString());

        // Finger down on the first image starts the drag; moving a row down drops it on cell 3,
        // and the list follows the grid.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        float x = first.getLeft() + 5;
        float y = first.getTop() + 5;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A down event on a cell starts the drag at once, and the held cell turns light grey.
        assertEquals(Color.LTGRAY, ((ColorDrawable) first.getBackground()).getColor());
        // Six steps of a quarter of a cell each carry the finger 1.5 cells down, in moves small
        // enough to be followed.
        for (int step = 1; step <= 6; step++) {
            touch(MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 0.25f * step);
        }
        touch(MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f);
        // a moved from slot 0 to slot 3, and c, d and e each shifted up one.
        assertEquals("[c, d, e, a]", names().toString());
        // The same item view now sits at position 3, so it was moved rather than rebound.
        assertEquals(first, grid.findViewHolderForAdapterPosition(3).itemView);
        // Releasing clears the highlight to colour 0.
        assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void originalAndSquareSwapAdaptersOverTheSamePhotos() {
        // The first adapter is kept to show that switching back builds a new one.
        RecyclerView.Adapter first = grid.getAdapter();
        activity.findViewById(R.id.tvOriginal).performClick();
        shadowOf(getMainLooper()).idle();
        // tvOriginal swaps in a SimpleImageAdapter.
        assertTrue(grid.getAdapter() instanceof SimpleImageAdapter);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        shadowOf(getMainLooper()).idle();
        // Deleting in the original view removes a from the same photos list.
        assertEquals("[b, c, d, e]", names().toString());

        activity.findViewById(R.id.tvSquare).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(grid.getAdapter() instanceof ReorderableImageAdapter);
        // tvSquare builds a fresh ReorderableImageAdapter over the four photos that remain.
        assertNotSame(first, grid.getAdapter());
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void toolbarOpensTheEditorAndBackFinishes() {
        activity.findViewById(R.id.llImagelayout).performClick();
        // getNextStartedActivity consumes the recorded start, so the second call below sees the
        // second one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCollegeEditing.class.getName(), started.getComponent().getClassName());
        activity.findViewById(R.id.imgImageCount).performClick();
        assertEquals(PhotoCollegeEditing.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
