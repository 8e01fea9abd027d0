/*
 * Checks that the editor's done button renders the collage to a PNG in a fixed folder and then
 * opens the album that lists it, and that the save button refuses while a frame is still empty.
 * Native graphics mode makes the drawn pixels real, so colours can be read back, and the screen
 * qualifier fixes the layout size. Names already in the folder are recorded in before, so newFiles
 * returns only files the test wrote, and cleanUp removes exactly those. Photos are small
 * solid-colour PNGs in a temporary folder, fed to the activity through onSelectionToggled.
 */
package ixbedor.Photo.Colleges.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ixbedor.Photo.Colleges.CommonDataUtils.ImagePathStore;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Saving a collage from the editor (imgDone / imgSaved) into the folder the album lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoCollegeEditingSaveTest {
    /**
     * This is where the tests look for saved collages; the album test confirms the album lists
     * files from here.
     */
    private static final File FOLDER = new File("/mnt/sdcard/Photo Collage");
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled before each test builds its activity, so earlier files are never counted or deleted.
     */
    private final Set<String> before = new HashSet<>();
    private PhotoCollegeEditing activity;

    @Before
    public void start() {
        // list() returns null when the folder does not exist yet, and then nothing is recorded.
        if (FOLDER.list() != null) before.addAll(Arrays.asList(FOLDER.list()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        // idleFor advances the looper's fake clock by 200 ms and runs what falls due, which lets
        // the delayed startup work run.
        idle(200);
    }

    @After
    public void cleanUp() {
        newFiles().forEach(File::delete);
        // File.delete fails on a folder that still holds files, so a folder with earlier files
        // stays in place.
        FOLDER.delete();
    }

    private void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<File> newFiles() {
        File[] all = FOLDER.listFiles();
        // A missing folder gives an empty list instead of null.
        return all == null ? List.of() : Arrays.stream(all).filter(f -> !before.contains(f.getName())).collect(Collectors.toList());
    }

    /** The first two-image grid with one photo per colour. */
    private void buildTwoImageGrid(int... colors) throws Exception {
        ((RecyclerView) activity.findViewById(R.id.recyclerviewCollegeFrame2D)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(200);
        for (int i = 0; i < colors.length; i++) {
            File f = tmp.newFile("p" + i + ".png");
            // Each photo is one solid colour, so its exact ARGB value can later be found in the
            // saved image.
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The loop index is both the file suffix and the position passed with the item.
            activity.onSelectionToggled(new PhotoItem(f.getPath(), "p" + i, i), i);
        }
        // Confirming the selection fills the grid's frames with the chosen photos.
        activity.findViewById(R.id.llSelectImageDone).performClick();
        idle(200);
    }

    @Test
    public void doneWritesTheCollageAndOpensTheAlbumThatListsIt() throws Exception {
        buildTwoImageGrid(Color.RED, Color.BLUE);
        View area = activity.findViewById(R.id.relativeBackground);

        activity.findViewById(R.id.imgDone).performClick();
        // The save is deferred: a progress dialog shows and no file exists until the looper runs
        // on.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(newFiles().isEmpty());
        // 1100 ms lets the delayed save finish and the next screen start.
        idle(1100);

        List<File> files = newFiles();
        assertEquals(1, files.size());
        File saved = files.get(0);
        assertTrue(saved.getName().matches("image\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG has the background view's size, so the whole collage area was captured.
        assertEquals(area.getWidth(), png.getWidth());
        assertEquals(area.getHeight(), png.getHeight());
        Set<Integer> colors = new HashSet<>();
        // Sampling every fourth pixel in both directions keeps this cheap; a 360×360 image gives
        // 90×90 = 8100 samples.
        for (int x = 0; x < png.getWidth(); x += 4) {
            for (int y = 0; y < png.getHeight(); y += 4) colors.add(png.getPixel(x, y));
        }
        // Finding both colours shows each photo was drawn into its own frame.
        assertTrue(colors.contains(Color.RED) && colors.contains(Color.BLUE));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActvity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AlbumActvity.class, next).setup();
        // Setting up the album loads ImagePathStore.paths, which must now include the new file.
        assertTrue(ImagePathStore.paths.contains(saved.getAbsolutePath()));
    }

    @Test
    public void savedWithFewerImagesThanFramesToastsAndWritesNothing() throws Exception {
        // One photo for a two-image grid leaves a frame empty.
        buildTwoImageGrid(Color.RED);

        activity.findViewById(R.id.imgSaved).performClick();
        idle(1100);

        assertEquals("Please Photo College in Add Image", ShadowToast.getTextOfLatestToast());
        assertTrue(newFiles().isEmpty());
        // No file and no started activity show the save stopped after the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
