/*
 * Runs one activity through setup and lets the main looper run for a fixed time. It then draws the
 * window's decor view into a bitmap, saves it, and walks the view tree for visible text. The
 * more-apps server runs throughout and is stopped at the end.
 */
package ixbedor.Photo.Colleges;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one screen of the app as Android starts it, with the more-apps server from stubs/ running,
 * writes a PNG of its window to target/screens/<Activity>.png and prints the texts it shows.
 * Not part of the test suite: mvn test -Dtest=ScreenRun [-Dscreen=MoreApp]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ScreenRun {

    @Test
    public void run() throws Exception {
        MoreAppsServer server = MoreAppsServer.startAsProxy();
        String name = System.getProperty("screen", "MainActivity");
        // A dotted name is used as a full class name, and a bare name is looked up in the UI
        // package, so the default resolves to ixbedor.Photo.Colleges.UI.MainActivity.
        Class<? extends Activity> screen = Class.forName(name.contains(".") ? name : "ixbedor.Photo.Colleges.UI." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The condition is never true, so this always runs the full 4 seconds, giving asynchronous
        // loads time to arrive.
        Looping.idleUntil(() -> false, 4000);
        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the screen qualifiers set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + screen.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath());
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden or gone views are skipped along with all their children, so only visible text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
