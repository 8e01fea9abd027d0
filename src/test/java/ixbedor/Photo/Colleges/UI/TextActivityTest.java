/*
 * Robolectric tests that drive TextActivity as a user would, then check its result, its saved PNG
 * and the drawn text. startWithText builds the screen and answers the text dialog it opens. tap
 * and tapItem click a view or a list item and then settle, which advances the main looper so
 * layout passes and panel fades finish before any assertion. render draws a laid-out view into an
 * ARGB bitmap, and countNear counts pixels close to a colour, so colour, texture and bold are
 * judged by pixel counts rather than by exact pixels.
 */
package ixbedor.Photo.Colleges.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    /** Starts the screen and answers the input dialog that opens at start. */
    static TextActivity startWithText(String text) {
        // setup runs the lifecycle through resume and makes the window visible, so the dialog
        // opened at start is already the latest dialog when answerDialog looks for it.
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        answerDialog(text, DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    static void answerDialog(String text, int button) {
        // Takes whichever dialog was shown last; if another dialog opened after the text dialog,
        // the cast or the showing check fails instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The input box is found by walking the dialog's view tree rather than by id, and the
        // first EditText in it is the one typed into.
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(button).performClick();
        settle();
    }

    /**
     * Depth-first search in child order that returns the first EditText met, or null when the tree
     * has none, which callers then dereference.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs layout passes and the panels' 100 ms fades. */
    static void settle() {
        // idleFor moves the paused main looper's clock forward by 300 ms and runs every task due
        // by then, leaving margin over the 100 ms fades.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void tapItem(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // position must be on screen after the last settle.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    static Bitmap render(View view) {
        // The view must be laid out first, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether a pixel is opaque and each channel within 16 of the colour's. */
    static boolean near(int p, int color) {
        // Worked case: pixel (240, 70, 60) against #F44336, which is (244, 67, 54), differs by 4,
        // 3 and 6, so it counts; the alpha floor of 200 leaves out transparent background and
        // faint anti-aliased edges.
        return Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(color)) < 16
                && Math.abs(Color.green(p) - Color.green(color)) < 16 && Math.abs(Color.blue(p) - Color.blue(color)) < 16;
    }

    static int countNear(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), color)) count++;
            }
        }
        return count;
    }

    @Test
    public void savesTheTypedTextAsPngAndReturnsItsPath() {
        TextActivity activity = startWithText("Hello");
        TextView textView = activity.findViewById(R.id.textView);
        assertEquals("Hello", textView.getText().toString());

        // Tapping the text or llAddText opens the dialog again, prefilled; Cancel keeps the text.
        for (int id : new int[]{R.id.textView, R.id.llAddText}) {
            tap(activity, id);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Hello", findEditText(dialog.getWindow().getDecorView()).getText().toString());
            // Typing Other and then pressing the negative button shows that cancelling discards
            // the edit rather than applying it.
            answerDialog("Other", DialogInterface.BUTTON_NEGATIVE);
            assertEquals("Hello", textView.getText().toString());
        }

        tap(activity, R.id.imgSave);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("text_path");
        // The first save from a fresh screen is expected to be Text_1.png directly in the app's
        // files folder.
        assertEquals(new File(activity.getFilesDir(), "Text_1.png").getAbsolutePath(), path);
        assertTrue(activity.isFinishing());
        Bitmap png = BitmapFactory.decodeFile(path);
        assertNotNull(png);
        // The text area is transparent around black text.
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        assertTrue(countNear(png, Color.BLACK) > 100);
        new File(path).delete();
    }

    @Test
    public void backReturnsCanceled() {
        TextActivity activity = startWithText("Hello");
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourAndTextureFillTheText() {
        // Two lines of wide letters give enough ink for the over-100 pixel counts, and a second
        // line for the gradient's end colour to reach.
        TextActivity activity = startWithText("WWW\nWWW");
        View area = activity.findViewById(R.id.textviewLayout);

        tap(activity, R.id.btn_textColor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llColorMultiLayout).getVisibility());
        // Item 1 of the colour gallery is expected to be #F44336; no black pixels left afterwards
        // shows the whole text changed colour.
        tapItem(activity, R.id.recyclerViewColorGallery, 1);
        Bitmap red = render(area);
        assertTrue(countNear(red, Color.parseColor("#F44336")) > 100);
        assertEquals(0, countNear(red, Color.BLACK));
        // In two-colour mode the next pick is the gradient's end, which fills the second line.
        TextView textView = activity.findViewById(R.id.textView);
        tap(activity, R.id.btn_multiColor);
        // Item 6 is expected to be #2196F3, the same colour the shadow check below reads back.
        tapItem(activity, R.id.recyclerViewColorGallery, 6);
        assertTrue(textView.getPaint().getShader() instanceof LinearGradient);
        Bitmap gradient = render(area);
        assertTrue(countNear(gradient, Color.parseColor("#F44336")) > 0 && countNear(gradient, Color.parseColor("#2196F3")) > 0);

        // Textures are listed from the asset folder "textures", in name order.
        tap(activity, R.id.llTextColor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTextColorLayout).getVisibility());
        RecyclerView textures = activity.findViewById(R.id.recyclerViewTexturnPattern);
        // The texture list is not ready right after the tap, so the test waits with
        // Looping.idleUntil, asserting it succeeded, until the adapter is set and item 2 is bound,
        // because tapItem needs a bound holder.
        assertTrue(Looping.idleUntil(() -> textures.getAdapter() != null
                && textures.findViewHolderForAdapterPosition(2) != null, 5000));
        tapItem(activity, R.id.recyclerViewTexturnPattern, 1);
        assertTrue(Looping.idleUntil(() -> textView.getPaint().getShader() instanceof BitmapShader, 5000));
        Bitmap green = render(area);
        assertTrue(countNear(green, Color.rgb(67, 160, 71)) > 100);
        assertEquals(0, countNear(green, Color.parseColor("#F44336")));

        // A shadow colour drops the fill for the chosen flat colour.
        tap(activity, R.id.llShadowColor);
        tapItem(activity, R.id.recyclerViewShadowcolorGallery, 6);
        // The shadow pick clears the shader, and the flat colour comes back as the earlier red
        // pick, not the blue chosen as shadow and gradient end.
        assertEquals(null, textView.getPaint().getShader());
        assertEquals(Color.parseColor("#2196F3"), textView.getShadowColor());
        assertEquals(Color.parseColor("#F44336"), textView.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.shadowRadiosSeekBar)).setProgress(50);
        ((SeekBar) activity.findViewById(R.id.shadwoXYSeekBar)).setProgress(100);
        // Progress 50 maps to a radius of 10 and progress 100 to offsets of 10 on both axes, so
        // the two bars scale differently.
        assertEquals(10f, textView.getShadowRadius(), 0.01f);
        assertEquals(10f, textView.getShadowDx(), 0.01f);
        assertEquals(10f, textView.getShadowDy(), 0.01f);
    }

    @Test
    public void fontStyleSizeAndOpacityApply() {
        TextActivity activity = startWithText("iiii");
        TextView textView = activity.findViewById(R.id.textView);

        tap(activity, R.id.llFont);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFontLayout).getVisibility());
        float sansWidth = textView.getPaint().measureText("iiii");
        // FontFamily item 2 is a monospaced font, so narrow letters get wider.
        tapItem(activity, R.id.recyclerViewFont, 2);
        // A monospaced font gives each i a full character cell, so the width must grow by more
        // than 30 percent over the default font.
        assertTrue(textView.getPaint().measureText("iiii") > sansWidth * 1.3f);

        tap(activity, R.id.llTextBoldNormal);
        // Opening the style panel hides the font panel.
        assertEquals(View.GONE, activity.findViewById(R.id.llFontLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNormalBoldLayout).getVisibility());
        // Baseline count of black pixels in plain style; bold strokes are thicker, so the next
        // count must be higher.
        int plain = countNear(render(activity.findViewById(R.id.textviewLayout)), Color.BLACK);
        tap(activity, R.id.tvBold);
        assertEquals(Typeface.BOLD, textView.getTypeface().getStyle());
        assertTrue(countNear(render(activity.findViewById(R.id.textviewLayout)), Color.BLACK) > plain);
        tap(activity, R.id.tvBItalic);
        assertEquals(Typeface.BOLD_ITALIC, textView.getTypeface().getStyle());
        tap(activity, R.id.tvNormal);
        assertEquals(Typeface.NORMAL, textView.getTypeface().getStyle());
        // The style keeps the chosen family.
        assertTrue(textView.getPaint().measureText("iiii") > sansWidth * 1.3f);

        // scaledDensity converts sp to pixels; size progress 60 is expected to mean 60 sp.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        ((SeekBar) activity.findViewById(R.id.seekBarTextSize)).setProgress(60);
        assertEquals(60 * sp, textView.getTextSize(), 0.01f);
        ((SeekBar) activity.findViewById(R.id.textOpacitySeekBar)).setProgress(50);
        // The opacity bar sets the whole view's alpha rather than the text colour's, so progress
        // 50 must give getAlpha 0.5.
        assertEquals(0.5f, textView.getAlpha(), 0.001f);
    }
}
