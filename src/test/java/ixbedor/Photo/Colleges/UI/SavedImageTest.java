/*
 * Starts SavedImage with a "URI" extra holding the file Uri of a 40×30 red PNG written to a
 * temporary folder. The tests check that the image is shown and that each share button either
 * toasts that its app is absent or sends the image straight to that app's package. They also check
 * that the more, home and back buttons open the chooser, restart MainActivity or finish.
 * StrictMode's default VM policy is applied before each test and set back to LAX after it, so the
 * file Uris handed out are checked under that policy and the policy does not leak into later
 * tests.
 */
package ixbedor.Photo.Colleges.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.ImageView;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImageTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private String uri;

    @Before
    public void writeImage() throws Exception {
        File image = tmp.newFile("saved.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uri = Uri.fromFile(image).toString();
        // The VM policy a device applies at start-up, which rules on the file Uris handed to other apps.
        StrictMode.initVmDefaults(RuntimeEnvironment.getApplication().getApplicationInfo());
    }

    @After
    public void resetPolicy() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    private SavedImage start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedImage.class).putExtra("URI", uri);
        return Robolectric.buildActivity(SavedImage.class, intent).setup().get();
    }

    @Test
    public void showsTheImageAndSharesToEachAppOrToastsItIsMissing() throws Exception {
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which is the case behind the "doesn't installed" toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SavedImage activity = start();
        ImageView shown = activity.findViewById(R.id.shareimageview);
        // The image is set after posted work runs, so the test waits for a drawable instead of
        // checking at once.
        assertTrue(Looping.idleUntil(() -> shown.getDrawable() != null, 5000));

        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Before the package is registered, the click only shows a toast.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            ComponentName share = new ComponentName(packages[i], packages[i] + ".Share");
            packageManager.addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            // CATEGORY_DEFAULT is needed because implicit activity intents only resolve to filters
            // that declare it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(share, filter);
            // Toasts are cleared so the count below sees only the second click.
            ShadowToast.reset();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(0, ShadowToast.shownToastCount());
            Intent sent = shadowOf(activity).getNextStartedActivity();
            // The send intent is limited to that app's package and carries the saved file's Uri as
            // EXTRA_STREAM.
            assertEquals(packages[i], sent.getPackage());
            assertEquals(Uri.parse(uri), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photo Collage Created By"));
        }
    }

    @Test
    public void moreOpensTheChooserHomeStartsMainActivityClearingTheTaskAndBackFinishes() {
        SavedImage activity = start();
        activity.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent carrying the image is wrapped as the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(uri), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the home screen starts a new task
        // in place of the current one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first is already finishing after home.
        SavedImage other = start();
        other.findViewById(R.id.ic_back).performClick();
        assertTrue(other.isFinishing());
    }
}
