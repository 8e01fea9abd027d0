/*
 * Drives PhotoCollegeEditing with Robolectric native graphics to check stickers placed over a
 * two-photo collage. start builds the collage, addEmoji adds a sticker through the sticker dialog,
 * and drag and touch feed MotionEvents to the collage view. bounds then searches the collage's
 * rendered pixels by colour. Each test reads sticker state only from those pixels: it finds the
 * square by its colour and the edit controls by red and blue, so the asserts depend on the sticker
 * images and control drawables keeping those colours.
 */
package ixbedor.Photo.Colleges.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.sticker.CollageItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Emoji and text stickers over the collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoCollegeEditingStickerTest {
    // emoji2/square_purple.png and emoji1/square_green.png: 96 px, the square 80 px inside.
    private static final int PURPLE = Color.rgb(142, 36, 170), GREEN = Color.rgb(67, 160, 71);
    /**
     * Colours searched for the delete control and the resize/rotate handle drawn around the
     * sticker in edit.
     */
    private static final int DELETE = Color.RED, HANDLE = Color.BLUE;
    /**
     * Photos are written under external storage so the selected file paths resolve; clean removes
     * the folder after each test.
     */
    private final File dir = new File("/mnt/sdcard/sticker-test");
    private PhotoCollegeEditing activity;
    private ViewGroup collage;

    /** Builds a two-image collage of grey photos, ready for stickers. */
    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        dir.mkdirs();
        // setup() runs create, start and resume; idle then lets posted work finish before any view
        // is looked up.
        activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        idle();
        RecyclerView shapes = activity.findViewById(R.id.recyclerviewCollegeFrame2D);
        // Tapping position 0 of the two-image shape list moves the activity on to the image
        // selection panel.
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Two 40×40 grey PNGs go in as selections 0 and 1, so the collage photos never match the
        // purple, green, red, blue or black the tests search for.
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GRAY);
            File f = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            activity.onSelectionToggled(new PhotoItem(f.getPath(), "p" + i, i), i);
        }
        activity.findViewById(R.id.llSelectImageDone).performClick();
        idle();
        collage = activity.findViewById(R.id.collageMainLayout);
        // The emoji set must hold its three entries before a test opens the sticker dialog, whose
        // grid addEmoji expects to have 3 items.
        assertTrue(Looping.idleUntil(() -> activity.emojiSet5.size() == 3, 5000));
    }

    @After
    public void clean() {
        // Files are deleted first because File.delete fails on a non-empty directory.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 200 ms of virtual time, enough for posted
        // clicks and layout passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Opens the sticker dialog, taps a tab (0 for none) and the emoji at position; returns the sticker. */
    private CollageItemView addEmoji(int tabId, int position) {
        // The new sticker is appended as the child at this index, so the count taken before the
        // tap locates it afterwards.
        int before = collage.getChildCount();
        activity.findViewById(R.id.llStcikerbutton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passing 0 skips the tab click and keeps whichever emoji set the dialog shows when it
        // opens.
        if (tabId != 0) dialog.findViewById(tabId).performClick();
        idle();
        RecyclerView grid = dialog.findViewById(R.id.recyclerViewEmojie);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Choosing an emoji dismisses the dialog, and the sticker is checked only once the dialog
        // has closed.
        assertTrue(Looping.idleUntil(() -> !dialog.isShowing(), 5000));
        assertEquals(before + 1, collage.getChildCount());
        return (CollageItemView) collage.getChildAt(before);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are 0 and there is no meta state; coordinates are in the
        // collage's own frame, the same frame draw renders.
        collage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A midpoint move splits the gesture into two steps, so handling based on the deltas
        // between events is exercised as well as the end point.
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    private Bitmap draw() {
        // Rendered offscreen at the collage's own size, so pixel coordinates match touch
        // coordinates one for one.
        Bitmap b = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(b));
        return b;
    }

    /** Bounds of the pixels close to the colour; empty when there are none. */
    private static Rect bounds(Bitmap b, int color) {
        Rect r = null;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (TextActivityTest.near(b.getPixel(x, y), color)) {
                    // Grows the box one pixel at a time; matches at (3,5) and (10,7) give
                    // Rect(3,5,11,8).
                    if (r == null) r = new Rect(x, y, x + 1, y + 1);
                    else r.union(x, y, x + 1, y + 1);
                }
            }
        }
        // Returns an empty Rect rather than null, so callers test absence with isEmpty and can
        // still call contains.
        return r == null ? new Rect() : r;
    }

    @Test
    public void tappedEmojiBecomesAStickerThatMovesScalesRotatesAndDeletes() {
        CollageItemView sticker = addEmoji(R.id.rlEmoji2, 1);
        Bitmap shown = draw();
        // The 80 px square sits inside a 96 px image, so the edit controls lie just beyond the
        // square's corners, hence the 2 px offsets below.
        Rect square = bounds(shown, PURPLE);
        assertTrue(square.width() > 40);
        // In edit: a delete control on the top-left corner, a handle on the bottom-right one.
        assertTrue(bounds(shown, DELETE).contains(square.left - 2, square.top - 2));
        assertTrue(bounds(shown, HANDLE).contains(square.right + 2, square.bottom + 2));

        // Grabbing the centre moves the sticker: 60 px left and 40 px down shifts the square's box
        // by the same amount, within 1 px.
        drag(square.centerX(), square.centerY(), square.centerX() - 60, square.centerY() + 40);
        Rect moved = bounds(draw(), PURPLE);
        assertEquals(square.left - 60, moved.left, 1);
        assertEquals(square.top + 40, moved.top, 1);

        // The handle sits on the bitmap's corner, 8/80 of the square outside it.
        float cx = moved.exactCenterX(), cy = moved.exactCenterY(), half = moved.width() * 96 / 160f;
        // half is half the bitmap's side: a 100 px square sits in a 120 px bitmap, so half is 60
        // and the handle is at (cx+60, cy+60); dragging it to twice that distance from the centre
        // doubles the scale.
        drag(cx + half, cy + half, cx + 2 * half, cy + 2 * half);
        Rect scaled = bounds(draw(), PURPLE);
        // The scale is taken about the centre, so the width doubles within 3 px while the centre
        // stays put within 2 px.
        assertEquals(2 * moved.width(), scaled.width(), 3);
        assertEquals(cx, scaled.exactCenterX(), 2);

        // Turning the handle by 45 degrees about the centre rotates the square into a diamond.
        half *= 2;
        // The handle keeps its distance half·√2 from the centre but moves from 45° to 90° below
        // the x axis, a 45° turn; because the distance is unchanged, the scale stays at 2.
        drag(cx + half, cy + half, cx, cy + half * (float) Math.sqrt(2));
        Rect turned = bounds(draw(), PURPLE);
        // A square of side s turned 45° has a bounding box s·√2 wide; a 200 px square gives about
        // 283 px.
        assertEquals(scaled.width() * Math.sqrt(2), turned.width(), 4);

        // The top-left corner, with the delete control, turned up to the centre line.
        touch(MotionEvent.ACTION_DOWN, cx, cy - half * (float) Math.sqrt(2));
        touch(MotionEvent.ACTION_UP, cx, cy - half * (float) Math.sqrt(2));
        idle();
        // The tap on the delete control removes the sticker view from the collage and its pixels
        // from the rendering.
        assertEquals(-1, collage.indexOfChild(sticker));
        assertTrue(bounds(draw(), PURPLE).isEmpty());
    }

    @Test
    public void onlyOneStickerIsInEditAndStickersAreSaved() {
        // The purple sticker is moved 120 px left so that the second one, added at the same
        // starting place, does not cover it.
        addEmoji(R.id.rlEmoji2, 1);
        Rect first = bounds(draw(), PURPLE);
        drag(first.centerX(), first.centerY(), first.centerX() - 120, first.centerY());
        // first is kept in step with the drag so later checks can use its corners without
        // searching again.
        first.offset(-120, 0);
        // Opened again, the dialog shows and adds from the first set.
        addEmoji(0, 1);
        Bitmap two = draw();
        Rect second = bounds(two, GREEN);
        assertFalse(second.isEmpty());
        // Adding the second sticker leaves the first unchanged, and only the newly added one shows
        // the delete control.
        assertEquals(first, bounds(two, PURPLE));
        assertTrue(bounds(two, DELETE).contains(second.left - 2, second.top - 2));
        assertFalse(bounds(two, DELETE).contains(first.left - 2, first.top - 2));

        // Tapping the first sticker makes it the one in edit.
        touch(MotionEvent.ACTION_DOWN, first.centerX(), first.centerY());
        // A down and up without movement on an existing sticker moves edit to it, and the controls
        // leave the other sticker.
        touch(MotionEvent.ACTION_UP, first.centerX(), first.centerY());
        idle();
        Rect delete = bounds(draw(), DELETE);
        assertTrue(delete.contains(first.left - 2, first.top - 2));
        assertFalse(delete.contains(second.left - 2, second.top - 2));

        // An editor button ends the edit; saving draws both stickers into the PNG.
        activity.findViewById(R.id.llStyleButton).performClick();
        idle();
        // No red left means no sticker is in edit after the style button.
        assertTrue(bounds(draw(), DELETE).isEmpty());
        activity.findViewById(R.id.imgSaved).performClick();
        // Saving needs longer than idle's 200 ms before the album screen starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent album = shadowOf(activity).getNextStartedActivity();
        // The saved file's path comes back as the "URI" extra of the intent that was started.
        File saved = new File(Uri.parse(album.getStringExtra("URI")).getPath());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        saved.delete();
        assertFalse(bounds(png, PURPLE).isEmpty());
        assertFalse(bounds(png, GREEN).isEmpty());
        // The PNG holds both stickers but no delete control, so the edit controls are not part of
        // the saved image.
        assertTrue(bounds(png, DELETE).isEmpty());
    }

    @Test
    public void textFromTextActivityIsAddedAsASticker() {
        activity.findViewById(R.id.llTextButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The text screen is started for a result with request code 444, and receiveResult below
        // must give the same intent back.
        assertEquals(444, started.requestCode);
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());

        // Back from the text screen adds nothing.
        int before = collage.getChildCount();
        // A cancelled result with no data leaves the collage's children unchanged.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(before, collage.getChildCount());

        // TextActivity is built from the very intent the editor sent, so it runs with whatever
        // extras the editor put on it.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Prepares the answer "Hello" with the positive button for the text dialog that
        // TextActivity shows.
        TextActivityTest.answerDialog("Hello", DialogInterface.BUTTON_POSITIVE);
        text.findViewById(R.id.imgSave).performClick();
        Intent result = shadowOf(text).getResultIntent();
        assertNotNull(result);
        // No black pixels yet, so the black box found later can only come from the text sticker.
        assertTrue(bounds(draw(), Color.BLACK).isEmpty());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        // The text sticker is appended after the existing children, at index before.
        assertTrue(collage.getChildAt(before) instanceof CollageItemView);
        Rect words = bounds(draw(), Color.BLACK);
        assertTrue(words.width() > 40);
        // The file named by the result's "text_path" extra is removed once the test is done with
        // it.
        new File(result.getStringExtra("text_path")).delete();
    }
}
