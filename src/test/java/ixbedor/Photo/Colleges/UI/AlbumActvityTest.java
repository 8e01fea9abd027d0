/*
 * Checks AlbumActvity over image files in the fixed folder "Photo Collage". It covers which files
 * are listed and their order in ImagePathStore.paths, and the placeholder shown when none are
 * present. It also checks that resuming rereads the folder, and covers the viewer dialog opened
 * from a grid cell: zoom, share, set as wallpaper and delete. writeImage records each file it
 * writes so cleanUp can delete it and the folder. cleanUp also resets the StrictMode VM policy
 * that one test changes. openViewer taps a visible cell's icon and returns the dialog that opens.
 */
package ixbedor.Photo.Colleges.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import ixbedor.Photo.Colleges.CommonDataUtils.ImagePathStore;
import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActvityTest {

    /**
     * Shared by every test; the folder is deleted only once it is empty, so every file placed in
     * it must be recorded.
     */
    private static final File FOLDER = new File("/mnt/sdcard/Photo Collage");
    /**
     * Also holds files that are not images, so cleanUp removes them too.
     */
    private final List<File> written = new ArrayList<>();

    private File writeImage(String name, int color) throws Exception {
        FOLDER.mkdirs();
        File file = new File(FOLDER, name);
        // A solid 40x30 colour lets the wallpaper test check a single pixel.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        written.add(file);
        return file;
    }

    @After
    public void cleanUp() {
        written.forEach(File::delete);
        FOLDER.delete();
        // Restores LAX after initVmDefaults in the share test, so later tests do not run under
        // that policy.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    private static AlbumActvity start() {
        AlbumActvity activity = Robolectric.buildActivity(AlbumActvity.class).setup().get();
        // Runs work posted during setup, so the list of paths is filled before checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static Dialog openViewer(AlbumActvity activity, int position) {
        GridView grid = activity.findViewById(R.id.lstList);
        // getChildAt indexes visible children, not adapter positions, so the test waits until
        // enough children exist.
        Looping.idleUntil(() -> grid.getChildCount() > position, 2000);
        grid.getChildAt(position).findViewById(R.id.imgIcon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The viewer is the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsFolderImagesNewestNameFirstAndBackFinishes() throws Exception {
        // The numbers in the names are 1000, 3000 and 2000, written out of order and mixing png
        // and jpg.
        File one = writeImage("image1000.png", Color.RED);
        File three = writeImage("image3000.png", Color.GREEN);
        File two = writeImage("image2000.jpg", Color.BLUE);
        File notes = new File(FOLDER, "notes.txt");
        written.add(notes);
        // An empty text file, which must not be listed.
        new FileOutputStream(notes).close();

        AlbumActvity activity = start();

        // ImagePathStore.paths is a static list that the activity fills and the tests read.
        List<String> paths = ImagePathStore.paths;
        assertFalse(paths.contains(notes.getAbsolutePath()));
        int i3 = paths.indexOf(three.getPath()), i2 = paths.indexOf(two.getPath()), i1 = paths.indexOf(one.getPath());
        // Requiring i3 >= 0 && i3 < i2 && i2 < i1 proves all three are present and ordered by
        // name, descending, not by write order.
        assertTrue(paths.toString(), i3 >= 0 && i3 < i2 && i2 < i1);
        GridView grid = activity.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        // The grid has one cell per listed path.
        assertEquals(paths.size(), grid.getAdapter().getCount());
        // Thumbnails may arrive later, so the test waits up to 5000 ms for the first cell's
        // drawable.
        assertTrue(Looping.idleUntil(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable() != null, 5000));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderShowsPlaceholderAndAFileAddedLaterShowsOnResume() throws Exception {
        // The controller is kept so the test can pause and resume later.
        var controller = Robolectric.buildActivity(AlbumActvity.class).setup();
        AlbumActvity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lstList).getVisibility());

        File file = writeImage("image5000.png", Color.RED);
        // Resuming rereads the folder, so a file added after setup appears and replaces the
        // placeholder.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lstList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(List.of(file.getPath()), ImagePathStore.paths);
    }

    @Test
    public void viewerOpensOnTappedImageZoomsAndSharesTheCurrentPage() throws Exception {
        writeImage("image1000.png", Color.RED);
        writeImage("image2000.png", Color.BLUE);
        AlbumActvity activity = start();
        // A copy is taken because the static list can change while the viewer runs.
        List<String> paths = new ArrayList<>(ImagePathStore.paths);

        Dialog viewer = openViewer(activity, 1);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The viewer opens on the tapped index.
        assertEquals(1, pager.getCurrentItem());
        // Waits until both pages exist, so child 0 is present with its image.
        Looping.idleUntil(() -> pager.getChildCount() == 2, 2000);
        ImageView page = pager.getChildAt(0).findViewById(R.id.imgDisplayTouch);
        assertNotNull(page.getDrawable());
        // The MSCALE_X entry of the image matrix is the fitted scale before any zoom.
        float fit = scaleOf(page);
        doubleTap(page);
        // One double tap doubles the scale, and a second returns it to the fit.
        assertEquals(2 * fit, scaleOf(page), 0.001f);
        doubleTap(page);
        assertEquals(fit, scaleOf(page), 0.001f);

        pager.setCurrentItem(0);
        // cleanUp sets LAX again afterwards.
        StrictMode.initVmDefaults(activity.getApplicationInfo()); // the device's start-up policy
        viewer.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share wraps a send intent in a chooser whose stream is the file uri of page 0, which
        // is paths.get(0).
        assertEquals(Uri.fromFile(new File(paths.get(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing dismisses the viewer.
        assertFalse(viewer.isShowing());
    }

    private static float scaleOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The matrix yields 9 values in row order; MSCALE_X picks the horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two 50 ms presses with the second starting 150 ms after the first, inside the platform
        // double-tap timeout.
        long[] times = {t, t + 50, t + 150, t + 200};
        for (int i = 0; i < 4; i++) {
            // Even indices are downs and odd are ups, all at (20, 20) inside the image.
            view.dispatchTouchEvent(MotionEvent.obtain(t, times[i], i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 20, 20, 0));
        }
    }

    @Test
    public void aRecycledRowOpensTheImageItNowShows() throws Exception {
        // Twenty images, named image1000 to image1019, are enough to scroll.
        for (int i = 0; i < 20; i++) writeImage("image" + (1000 + i) + ".png", Color.RED);
        AlbumActvity activity = start();
        GridView grid = activity.findViewById(R.id.lstList);
        // Fifteen 40 px scrolls push the top rows off screen, so their views are reused for later
        // positions.
        for (int i = 0; i < 15; i++) grid.scrollListBy(40); // rows scrolled off the top show the next ones
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog viewer = openViewer(activity, grid.getChildCount() - 1);
        // The pager opens on the position the reused row shows now, not the one it was first made
        // for.
        assertEquals(grid.getLastVisiblePosition(), ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void setAsSetsTheWallpaperAndToasts() throws Exception {
        writeImage("image1000.png", Color.RED);
        AlbumActvity activity = start();

        openViewer(activity, 0).findViewById(R.id.imgSetAs).performClick();

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Pixel (5, 5) being red shows the wallpaper is the tapped image.
        assertEquals(Color.RED, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteNoKeepsTheFileYesRemovesItAndToastsWhenNoneIsLeft() throws Exception {
        File first = writeImage("image1000.png", Color.RED);
        File second = writeImage("image2000.png", Color.BLUE);
        AlbumActvity activity = start();
        GridView grid = activity.findViewById(R.id.lstList);

        // Cell 0 is the newest name, image2000, which is the file second.
        Dialog viewer = openViewer(activity, 0);
        viewer.findViewById(R.id.imgDelete).performClick();
        // Choosing no keeps the file and both grid cells.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertTrue(second.exists());
        assertEquals(2, grid.getAdapter().getCount());

        viewer.findViewById(R.id.imgDelete).performClick();
        // Choosing yes deletes the shown file, drops it from the paths and the grid, and closes
        // the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(List.of(first.getPath()), ImagePathStore.paths);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(viewer.isShowing());

        openViewer(activity, 0).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(first.exists());
        // Deleting the only remaining image removes it and toasts that none is left.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
