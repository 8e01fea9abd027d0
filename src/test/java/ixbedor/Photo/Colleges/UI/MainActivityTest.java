/*
 * Exercises the launcher screen and the MoreApp screen shown on back, under Robolectric, against a
 * MoreAppsServer shared by all tests in the class. Tests that do not inspect the app strip first
 * call offline(), so no network request starts. iconsLoaded is the polling condition for the
 * strip: it passes only once the server's list has arrived and every attached icon holds an image.
 * The back test carries the saved network across to MoreApp so that screen can load its grid.
 */
package ixbedor.Photo.Colleges.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set once in startServer and stopped in stopServer; it is static because JUnit's class-level
     * hooks must be static.
     */
    private static MoreAppsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MoreAppsServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean iconsLoaded(RecyclerView strip, int count) {
        // A missing adapter or a different item count means the server's list has not arrived yet.
        if (strip.getAdapter() == null || strip.getAdapter().getItemCount() != count) return false;
        // Only rows that are attached are checked, since items that are not laid out have no views
        // to inspect.
        for (int i = 0; i < strip.getChildCount(); i++)
            if (((ImageView) strip.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
        // This guard keeps the check from passing when no row is attached yet: with 4 items and 0
        // children the loop passes trivially, but this returns false.
        return strip.getChildCount() > 0;
    }

    /**
     * Takes the network away, so that a test that does not look at the app strip starts no Glide
     * load that could outlive it (Robolectric drops the looper's queue between tests, and Glide
     * would wait on such a load forever); returns the network to give back.
     */
    private static NetworkInfo offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is read before it is cleared, so a caller can restore it.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        return connected;
    }

    @Test
    public void startShowsButtonsAdAndAppsFromTheServer() {
        // setup() takes the activity through create, start and resume, so its startup network work
        // has begun.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Fresco.hasBeenInitialized());
        ImageView college = activity.findViewById(R.id.imgCollege);
        // The college button's layout params are set square at startup.
        assertEquals(college.getLayoutParams().width, college.getLayoutParams().height);

        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        // Four apps are expected, and the wait lasts until every visible icon has loaded.
        assertTrue(Looping.idleUntil(() -> iconsLoaded(strip, 4), 30000));
        // Each row's title shows the app's package name as the server sent it.
        assertEquals("com.example.filters", ((TextView) strip.getChildAt(0).findViewById(R.id.title)).getText().toString());

        LinearLayout adContainer = activity.findViewById(R.id.ad_container);
        TextView adTitle = adContainer.findViewById(R.id.native_ad_title);
        // The ad title is checked only for containing the fb_native string, not for being equal to
        // it.
        assertTrue(adTitle.getText().toString().contains(activity.getString(R.string.fb_native)));

        strip.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The second row opens its app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());
    }

    @Test
    public void withoutNetworkNoRequestIsMade() {
        offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this just runs the looper for 500 ms to let the
        // connectivity check finish.
        Looping.idleUntil(() -> false, 500);
        assertEquals("Please cheked your internet connection!!", ShadowToast.getTextOfLatestToast());
        // With no network the strip never receives an adapter, which shows no app list was built.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void buttonsStartTheirScreens() {
        offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imgCollege).performClick();
        // Each button starts its screen with an explicit intent, so only the target class name is
        // compared.
        assertEquals(PhotoCollegeEditing.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imgAlbum).performClick();
        assertEquals(AlbumActvity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.imgRate).performClick();
        assertEquals("market://details?id=ixbedor.Photo.Colleges", shadowOf(activity).getNextStartedActivity().getDataString());
        // After this, intents that no activity resolves are refused, so the second rate tap must
        // show its fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imgRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensMoreAppWhoseButtonsLeaveOrReturn() {
        NetworkInfo connected = offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network returns after MainActivity has started offline but before back, so the
        // MoreApp screen it opens can load its grid.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected);
        main.onBackPressed();
        // Back both finishes the main screen and starts MoreApp.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreApp.class.getName(), next.getComponent().getClassName());

        // MoreApp is built from the intent main started, as the system would deliver it.
        MoreApp moreApp = Robolectric.buildActivity(MoreApp.class, next).setup().get();
        RecyclerView grid = moreApp.findViewById(R.id.recyclerView);
        assertTrue(Looping.idleUntil(() -> iconsLoaded(grid, 4), 30000));
        // The fourth icon opens the store page of the fourth app in the list.
        grid.getChildAt(3).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickers", shadowOf(moreApp).getNextStartedActivity().getDataString());

        moreApp.findViewById(R.id.tvNo).performClick();
        // tvNo goes back to the main screen and closes MoreApp.
        assertEquals(MainActivity.class.getName(), shadowOf(moreApp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(moreApp.isFinishing());

        // A second MoreApp built without an intent shows that tvYes only finishes and starts
        // nothing.
        MoreApp other = Robolectric.buildActivity(MoreApp.class).setup().get();
        other.findViewById(R.id.tvYes).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
