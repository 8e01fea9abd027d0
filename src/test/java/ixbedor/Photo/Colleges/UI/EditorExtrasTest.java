/*
 * Drives the collage editor under Robolectric to check its extra features: the settings dialog's
 * rate, share and close actions, the more-apps drawer filled from a local MoreAppsServer, the
 * offline warning and its retry, and that opening the tool panels in turn leaves the activity
 * running. One server serves every test in the class. Each test grants storage and camera
 * permissions before it builds a fresh activity through start(), so no permission prompt
 * interrupts startup.
 */
package ixbedor.Photo.Colleges.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;

import moreapps.MoreAppsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's settings dialog, more-apps drawer and ads. */
@RunWith(RobolectricTestRunner.class)
public class EditorExtrasTest {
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

    @Before
    public void grant() {
        // Granting these before the activity is built lets its startup permission checks pass, so
        // no request is left pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private PhotoCollegeEditing start() {
        PhotoCollegeEditing activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        // The condition never becomes true, so this only runs the main looper until the 300 ms
        // limit; the result is ignored.
        Looping.idleUntil(() -> false, 300);
        return activity;
    }

    @Test
    public void settingsDialogRatesSharesAndCloses() {
        PhotoCollegeEditing activity = start();
        activity.findViewById(R.id.imgSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog lay out, so its text views have real widths before they are
        // measured.
        shadowOf(getMainLooper()).idle();
        for (int id : new int[]{R.id.tvRate, R.id.tvShareToFriends}) { // each text shows whole
            TextView text = dialog.findViewById(id);
            // The room is the width left after padding and compound drawables: a 200 px view with
            // 16 and 24 px of total padding leaves 160 px, and the measured string must fit in it.
            float room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
            assertTrue(text.getPaint().measureText(text.getText().toString()) <= room);
        }

        dialog.findViewById(R.id.tvRate).performClick();
        // While activities are not checked, the start is only recorded, so the rate intent can be
        // read back here.
        assertEquals("market://details?id=ixbedor.Photo.Colleges", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.tvShareToFriends).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ixbedor.Photo.Colleges"));

        // From here Robolectric refuses intents that no installed activity resolves, so the next
        // rate click takes the activity's failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.tvRate).performClick();
        // The leading space is part of the expected toast text.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.imgDilogClosed).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Robolectric runs no draw passes, which drive the drawer's slide: compute its scroll the same way. */
    private static boolean settled(DrawerLayout drawer, boolean open) {
        return Looping.idleUntil(() -> {
            // The drawer's slide only advances inside computeScroll, so each poll moves it one
            // step before its state is read.
            drawer.computeScroll();
            // Returns false if the drawer has not reached the wanted state within 10 s, so the
            // caller's assertTrue fails.
            return drawer.isDrawerOpen(Gravity.RIGHT) == open;
        }, 10000);
    }

    @Test
    public void moreAppsDrawerListsAppsAndOpensTheirStorePage() {
        PhotoCollegeEditing activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.imgMoreApp).performClick();
        assertTrue(settled(drawer, true));
        // The drawer's content is a fragment added under the tag "Navigation".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Navigation"));

        RecyclerView list = activity.findViewById(R.id.recyclerViewMoreApp);
        // Both checks are needed because the adapter is set only after the server answers, and its
        // rows attach later; three rows are the apps the server lists here.
        assertTrue(Looping.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3, 30000));
        list.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.gallery", shadowOf(activity).getNextStartedActivity().getDataString());

        // A touch at the button's place on the window reaches the button, not the open drawer.
        View button = activity.findViewById(R.id.imgMoreApp);
        int[] at = new int[2];
        // Window coordinates match what dispatchTouchEvent expects, so the touch lands where the
        // button is drawn.
        button.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The DOWN and UP share one timestamp and hit the button's centre; a 48×48 button at
            // (300, 40) is touched at (324, 64).
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        // The drawer closing and no activity starting show the touch acted as a button click and
        // not as a tap on a drawer row.
        assertTrue(settled(drawer, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerWithoutNetworkShowsTheWarningAndRetries() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back for the retry.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        PhotoCollegeEditing activity = start();
        activity.findViewById(R.id.imgMoreApp).performClick();
        // The idle lets the drawer's connectivity check run and show its warning and toast.
        Looping.idleUntil(() -> false, 300);
        View warning = activity.findViewById(R.id.llInternetConnectionCheked);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("Please cheked your internet connection!!", ShadowToast.getTextOfLatestToast());

        // The network comes back before the warning is tapped, so the retry it starts can reach
        // the server.
        shadowOf(manager).setActiveNetworkInfo(connected);
        warning.performClick();
        assertEquals(View.GONE, warning.getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerViewMoreApp);
        // This waits on the adapter's item count, not on attached rows, so it does not depend on
        // the drawer's layout.
        assertTrue(Looping.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 30000));
    }

    @Test
    public void adsLeaveTheToolPanelsUsable() {
        PhotoCollegeEditing activity = start();
        activity.findViewById(R.id.llStyleButton).performClick();
        activity.findViewById(R.id.llPatternButton).performClick();
        activity.findViewById(R.id.llCollegelayoutButton).performClick();
        // The idle lets any work posted by the three panel clicks run before the activity's state
        // is checked.
        Looping.idleUntil(() -> false, 300);
        assertFalse(activity.isFinishing());
        // Returning to the style button after the other panels must show the style tools again.
        activity.findViewById(R.id.llStyleButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llStylesToolsLayout).getVisibility());
    }
}
