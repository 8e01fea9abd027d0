/*
 * Exercises PhotoCollegeEditing's three panels (shape lists, image selection and editing) under
 * Robolectric native graphics on a fixed 360×640 dp screen. build goes through the first two
 * panels: it taps a shape, feeds one solid-colour PNG per cell to onSelectionToggled and presses
 * Done. grid then returns the built layout view. Results are read back from pixels: cellColors
 * samples the rendered grid at each child's centre, so the order of colours passed to build is the
 * expected order of the cells. Other tests drive gallery and camera results, style sliders,
 * background lists and back navigation through the same helpers.
 */
package ixbedor.Photo.Colleges.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import ixbedor.Photo.Colleges.CollageImageFrame;
import ixbedor.Photo.Colleges.CollageResources;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.MediaLibrary;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.layout.CollageFrameThreeView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The collage editor: shapes, building a grid, switching layouts, cell images, style, panels, backgrounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoCollegeEditingTest {
    /**
     * Opaque pure colours, written into the test PNGs and compared as exact ARGB ints against
     * sampled pixels.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, YELLOW = 0xFFFFFF00;
    /**
     * Gives each test a fresh folder for its images, which JUnit deletes afterwards.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private File dir;
    private PhotoCollegeEditing activity;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        dir = tmp.getRoot();
        activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private File image(String name, int color) throws Exception {
        // Overwrites any earlier file of the same name, so every call to build rewrites p0.png,
        // p1.png and so on.
        return image(new File(dir, name), color);
    }

    private File image(File f, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private void tap(int recyclerId, int position) {
        RecyclerView rv = view(recyclerId);
        // Scrolling first makes a holder exist for positions past the first screen;
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps a shape, chooses one photo per colour through the selection panel's listener, taps Done. */
    private void build(int recyclerId, int position, int... colors) throws Exception {
        tap(recyclerId, position);
        for (int i = 0; i < colors.length; i++) {
            // Colour i becomes file p<i>.png and is passed as selection i.
            activity.onSelectionToggled(new PhotoItem(image("p" + i + ".png", colors[i]).getPath(), "p" + i, i), i);
        }
        view(R.id.llSelectImageDone).performClick();
        idle();
    }

    private ViewGroup grid() {
        // The built layout is the first child of the collage area, and its children are the cells.
        return (ViewGroup) ((ViewGroup) view(R.id.collageMainLayout)).getChildAt(0);
    }

    private Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private List<Rect> cells() {
        List<Rect> r = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            View c = grid().getChildAt(i);
            // Bounds are relative to the grid, the same frame that draw(grid()) renders, so they
            // index its bitmap directly.
            r.add(new Rect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom()));
        }
        return r;
    }

    /** The colour drawn at the centre of each grid cell. */
    private List<Integer> cellColors() {
        Bitmap b = draw(grid());
        List<Integer> colors = new ArrayList<>();
        // Centre pixels avoid the edges, where gaps, rounding or anti-aliasing change the colour.
        for (Rect r : cells()) colors.add(b.getPixel(r.centerX(), r.centerY()));
        return colors;
    }

    private void assertPanel(int shownId, String title) {
        // Exactly one of the three panels is visible, the one given.
        for (int id : new int[]{R.id.llPhotoCollageShape, R.id.llSelectImage, R.id.llPhotoCollageEditing}) {
            assertEquals(id == shownId, view(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(title, ((TextView) view(R.id.txtTitle)).getText().toString());
        boolean editing = shownId == R.id.llPhotoCollageEditing;
        // Done and save show only while editing; setting and more-apps show only outside editing.
        assertEquals(editing, view(R.id.imgDone).getVisibility() == View.VISIBLE);
        assertEquals(editing, view(R.id.imgSaved).getVisibility() == View.VISIBLE);
        assertEquals(!editing, view(R.id.imgSetting).getVisibility() == View.VISIBLE);
        assertEquals(!editing, view(R.id.imgMoreApp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shapePanelListsTheLayoutsAndATapOpensTheSelection() {
        assertPanel(R.id.llPhotoCollageShape, "Select Shape");
        int[] ids = {R.id.recyclerviewCollegeFrame2D, R.id.recyclerviewCollegeFrame3D, R.id.recyclerviewCollegeFrame3DFrame,
                R.id.recyclerviewCollegeFrame4D, R.id.recyclerviewCollegeFrame5D, R.id.recyclerviewCollegeFrame6D};
        // Item counts of the lists in ids order; each list must also have laid out at least one
        // child.
        int[] counts = {15, 36, 36, 17, 25, 10};
        for (int i = 0; i < ids.length; i++) {
            RecyclerView rv = view(ids[i]);
            assertEquals(counts[i], rv.getAdapter().getItemCount());
            assertTrue(rv.getChildCount() > 0);
        }
        tap(R.id.recyclerviewCollegeFrame4D, 3);
        assertPanel(R.id.llSelectImage, "Select Image");
        // The counter starts at 0 out of the shape's image count: four for the four-image list
        // here, three for the three-image one below.
        assertEquals("0/4", ((TextView) view(R.id.tvSelectImageCount)).getText().toString());
        // Every shape list opens the selection, the three-image grid list too.
        activity.onBackPressed();
        // Back from the selection returns to the shapes, so another list can be tapped.
        tap(R.id.recyclerviewCollegeFrame3D, 2);
        assertPanel(R.id.llSelectImage, "Select Image");
        assertEquals("0/3", ((TextView) view(R.id.tvSelectImageCount)).getText().toString());
    }

    @Test
    public void doneBuildsTheChosenGridWithTheImagesInOrder() throws Exception {
        build(R.id.recyclerviewCollegeFrame3D, 5, RED, GREEN, BLUE);
        assertPanel(R.id.llPhotoCollageEditing, "College Editing");
        assertTrue(grid() instanceof CollageFrameThreeView);
        assertEquals(3, grid().getChildCount());
        // RED, GREEN, BLUE in that order shows that cell i received selection i.
        assertEquals(List.of(RED, GREEN, BLUE), cellColors());
        // The cells cover the collage area without overlapping.
        long area = 0;
        List<Rect> cells = cells();
        for (int i = 0; i < cells.size(); i++) {
            area += (long) cells.get(i).width() * cells.get(i).height();
            for (int j = 0; j < i; j++) assertTrue(!Rect.intersects(cells.get(i), cells.get(j)));
        }
        // Areas that sum to the grid's area, with no pair overlapping, mean the cells tile it
        // exactly: a 360×360 grid split into one 180×360 and two 180×180 cells gives
        // 64800+32400+32400 = 129600.
        assertEquals((long) grid().getWidth() * grid().getHeight(), area);
        assertEquals(grid().getWidth(), view(R.id.collageMainLayout).getWidth());

        // The whole window is saved as a PNG under target/screens, outside the temporary folder,
        // so the file remains after the run.
        File out = new File("target/screens/PhotoCollegeEditing-editing.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream s = new FileOutputStream(out)) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, s);
        }
    }

    @Test
    public void tabsAndStripSwitchTheLayoutKeepingTheImages() throws Exception {
        build(R.id.recyclerviewCollegeFrame3D, 5, RED, GREEN, BLUE);
        List<Rect> before = cells();
        RecyclerView strip = view(R.id.recyclerviewCollegeFrame);
        // The strip lists the layouts for the current image count, three here.
        assertEquals(36, strip.getAdapter().getItemCount());
        tap(R.id.recyclerviewCollegeFrame, 6);
        // Another three-image layout changes the cell bounds but keeps each image in its cell.
        assertNotEquals(before, cells());
        assertEquals(List.of(RED, GREEN, BLUE), cellColors());

        view(R.id.fourFramesSelectLayout).performClick();
        assertEquals(17, strip.getAdapter().getItemCount());
        tap(R.id.recyclerviewCollegeFrame, 1);
        assertEquals(4, grid().getChildCount());
        // Switching to a four-image layout keeps the three images in order and draws the extra
        // cell light grey.
        assertEquals(List.of(RED, GREEN, BLUE, Color.LTGRAY), cellColors());

        view(R.id.allFramesSelectLayout).performClick();
        // 103 equals 15+36+17+25+10, summed from the counts asserted in the first test.
        assertEquals(103, strip.getAdapter().getItemCount());
    }

    /** Position i of every tab's list builds the layout its thumbnail names (thumb_g3_5: grid, 3 images, style 5). */
    @Test
    public void everyThumbnailBuildsTheLayoutItShows() throws Exception {
        build(R.id.recyclerviewCollegeFrame2D, 0, RED, GREEN);
        int[] tabs = {R.id.allFramesSelectLayout, R.id.twoFramesSelectLayout, R.id.threeFramesSelectLayout,
                R.id.fourFramesSelectLayout, R.id.fiveFramesSelectLayout, R.id.sixFramesSelectLayout};
        // Each tab's strip must list exactly the entries of the matching CollageResources array,
        // in the same order, because position i is looked up there.
        int[][] frames = {CollageResources.ALL_FRAMES, CollageResources.FRAMES_2, CollageResources.FRAMES_3,
                CollageResources.FRAMES_4, CollageResources.FRAMES_5, CollageResources.FRAMES_6};
        // Indexed by image count, so words[3] is "Three"; index 0 only pads the array.
        String[] words = {"", "One", "Two", "Three", "Four", "Five", "Six"};
        for (int t = 0; t < tabs.length; t++) {
            view(tabs[t]).performClick();
            assertEquals(frames[t].length, ((RecyclerView) view(R.id.recyclerviewCollegeFrame)).getAdapter().getItemCount());
            for (int i = 0; i < frames[t].length; i++) {
                String name = activity.getResources().getResourceEntryName(frames[t][i]);
                // A seven-character prefix such as "thumb_g" is cut off: "thumb_g3_5" gives "3_5",
                // so parts[0] is "3" and count is 3.
                String[] parts = name.substring(7).split("_");
                int count = Integer.parseInt(parts[0]);
                tap(R.id.recyclerviewCollegeFrame, i);
                View built = grid();
                // Grid thumbnails must build a CollageFrame<Count>View with one child per image;
                // all others must build a view whose first child is a CollageFrame<Count>.
                if (name.startsWith("thumb_g")) {
                    assertEquals(name, "CollageFrame" + words[count] + "View", built.getClass().getSimpleName());
                    assertEquals(name, count, ((ViewGroup) built).getChildCount());
                } else {
                    View frame = ((ViewGroup) built).getChildAt(0);
                    assertEquals(name, "CollageFrame" + words[count], frame.getClass().getSimpleName());
                }
            }
        }
    }

    @Test
    public void aTappedCellTakesTheGalleryOrCameraImage() throws Exception {
        MediaLibrary media = MediaLibrary.register();
        // Registers yellow.png as media row 1; image then fills that file with yellow, so the
        // content Uri for row 1 below resolves to yellow pixels.
        File yellow = media.addPhoto(dir, "yellow.png", 1);
        image("yellow.png", YELLOW);
        build(R.id.recyclerviewCollegeFrame2D, 0, RED, GREEN);
        ShadowActivity shadow = shadowOf(activity);

        // Gallery for cell 1, answered with a content Uri.
        View cell = grid().getChildAt(1);
        // A down and an up at the same point inside cell 1 open the cell's popup.
        touch(cell, MotionEvent.ACTION_DOWN, 10, 20);
        touch(cell, MotionEvent.ACTION_UP, 10, 20);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View collage = view(R.id.collageMainLayout);
        // The popup is placed at the tap's height in window terms: collage y plus cell y plus the
        // tap's y of 20, so a collage at 112 and a cell at 0 put it at 132.
        assertEquals((int) (collage.getY() + cell.getY() + 20),
                ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y);
        popup.getContentView().findViewById(R.id.popupGalleryButtonimageView).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery request code equals the tapped cell's index, 1 here, and the camera's below
        // is 0; each answer then lands in that cell.
        assertEquals(1, pick.requestCode);
        // The picked image comes back as a MediaStore content Uri for row 1, the yellow file.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        idle();
        assertEquals(List.of(RED, YELLOW), cellColors());

        // Camera for cell 0: the camera writes the file named in EXTRA_OUTPUT.
        cell = grid().getChildAt(0);
        touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
        touch(cell, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupCameraButtonimageView).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(0, capture.requestCode);
        // Android hands the camera the media row of the file (MediaStore.scanFile).
        File photo = media.fileOf(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(photo.getName().endsWith(".jpg"));
        // Stands in for the camera by writing blue pixels to that file; the result carries no
        // data, so the editor must read the file it named.
        image(photo, BLUE);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(List.of(BLUE, YELLOW), cellColors());
        tap(R.id.recyclerviewCollegeFrame, 1); // another layout keeps each picked image in its cell
        assertEquals(List.of(BLUE, YELLOW), cellColors());
        photo.delete();

        // A whole-frame layout asks under 2000 and fills the tapped shape, here from a file Uri.
        activity.onBackPressed();
        activity.onBackPressed();
        // Position 22 of the three-image frame list builds one framed view with shapes inside, not
        // a grid of cells.
        tap(R.id.recyclerviewCollegeFrame3DFrame, 22);
        view(R.id.llSelectImageDone).performClick();
        idle();
        View frame = ((ViewGroup) grid()).getChildAt(0);
        // The point 10% across and halfway down lies in one of the frame's shapes, and the same
        // point is later sampled for yellow.
        float x = frame.getWidth() * 0.1f, y = frame.getHeight() * 0.5f;
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_UP, x, y);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupGalleryButtonimageView).performClick();
        pick = shadow.getNextStartedActivityForResult();
        // Whole-frame layouts ask with code 2000 rather than a cell index.
        assertEquals(2000, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(yellow)));
        idle();
        assertEquals(YELLOW, draw(frame).getPixel((int) x, (int) y));
        view(R.id.imgDone).performClick(); // the yellow replaced the red: one shape is still empty
        // The toast text is compared word for word.
        assertEquals("Please Photo College in Add Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roundnessAndGapChangeEveryCell() throws Exception {
        build(R.id.recyclerviewCollegeFrame2D, 1, RED, GREEN);
        view(R.id.llStyleButton).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.llStylesToolsLayout).getVisibility());

        ((SeekBar) view(R.id.seekbarRounded)).setProgress(20);
        // After rounding, the corner pixel at (left+1, top+1) must differ from the centre; the
        // channel thresholds on the edge pixel accept blending rather than an exact colour.
        Bitmap b = draw(grid());
        for (Rect r : cells()) {
            assertNotEquals(b.getPixel(r.centerX(), r.centerY()), b.getPixel(r.left + 1, r.top + 1));
            int edge = b.getPixel(r.left, r.centerY());
            assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) < 80 && Color.blue(edge) < 80);
        }

        // Tapping the right end of the gap slider gives its largest value to every cell.
        View slider = view(R.id.popupsliderviewGap);
        // The touch lands at x equal to the slider's width, its right end, at mid-height.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth(), slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth(), slider.getHeight() / 2f);
        b = draw(grid());
        for (int i = 0; i < grid().getChildCount(); i++) {
            CollageImageFrame cell = (CollageImageFrame) grid().getChildAt(i);
            // The largest gap shows up as an elevation of 50 on every cell.
            assertEquals(50f, cell.getElevation(), 0.01f);
            Rect r = cells().get(i);
            assertEquals(i == 0 ? RED : GREEN, b.getPixel(r.centerX(), r.centerY()));
            // 40 px below the cell's top the pixel is 0, fully transparent, because nothing is
            // drawn there over the bitmap's transparent start.
            assertEquals(0, b.getPixel(r.centerX(), r.top + 40));
        }
        // One tap on the gap's OK goes back one panel.
        touch(view(R.id.imgOKRoundeGap), MotionEvent.ACTION_DOWN, 1, 1);
        touch(view(R.id.imgOKRoundeGap), MotionEvent.ACTION_UP, 1, 1);
        // The panel shown is the selection, not the shapes, so the one tap moved exactly one step
        // back.
        assertPanel(R.id.llSelectImage, "Select Image");
    }

    @Test
    public void backGoesFromEditingToSelectionToShapesThenLeaves() throws Exception {
        build(R.id.recyclerviewCollegeFrame2D, 0, RED, GREEN);
        assertPanel(R.id.llPhotoCollageEditing, "College Editing");
        // The back key is sent as a down and up pair, as a real key press produces.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertPanel(R.id.llSelectImage, "Select Image");
        view(R.id.imgBack).performClick();
        assertPanel(R.id.llPhotoCollageShape, "Select Shape");
        Toolbar toolbar = view(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; from the shapes panel this must
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void framesAndPatternsSetTheBackgroundAndButtonsSwitchPanels() throws Exception {
        build(R.id.recyclerviewCollegeFrame2D, 0, RED, GREEN);
        int[] panels = {R.id.llCollageToolsLayout, R.id.llStylesToolsLayout, R.id.llFrameLayout, R.id.llPatternLayout};
        int[] buttons = {R.id.llCollegelayoutButton, R.id.llStyleButton, R.id.llFrameButton, R.id.llPatternButton};
        // Each bottom button must show its own tools panel and hide the other three.
        for (int button : buttons) {
            view(button).performClick();
            for (int i = 0; i < panels.length; i++) {
                assertEquals(buttons[i] == button, view(panels[i]).getVisibility() == View.VISIBLE);
            }
        }
        View background = view(R.id.relativeBackground);
        // Pattern 5 must set the background so its corner pixel matches the top-left pixel of the
        // pattern bitmap.
        tap(R.id.recyclerviewPattern, 5);
        assertEquals(colorOf(CollageResources.PATTERNS[5]), draw(background).getPixel(2, 2));
        view(R.id.llFrameButton).performClick();
        idle();
        tap(R.id.recyclerviewFrame, 2);
        assertEquals(colorOf(CollageResources.FRAME_BACKGROUNDS[2]), draw(background).getPixel(2, 2));

        View effect = view(R.id.effectButton);
        // A touch on the effect button, rather than a click, hides the collage and style tools and
        // shows the overlay panel.
        touch(effect, MotionEvent.ACTION_DOWN, 1, 1);
        touch(effect, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, view(R.id.llCollageToolsLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.llStylesToolsLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llOverlayLayout).getVisibility());
    }

    private int colorOf(int drawable) {
        // Reads the top-left pixel of a drawable resource; the resource must decode to a
        // BitmapDrawable or the cast fails.
        return ((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap().getPixel(0, 0);
    }
}
