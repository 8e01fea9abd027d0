/*
 * Runs the editor's photo selection panel against a MediaLibrary holding test photos and answers
 * its permission prompts through answer(). Startup asks for storage first, with request code 2,
 * and then for camera, with code 1; once both are granted the album list loads as All plus one
 * entry per folder. The main test fills a three-image frame, removes photos, has a fourth pick
 * refused and then accepted after a slot frees, and receives a camera shot, reading the "n/3"
 * counter and the strip of chosen photos. The second test denies storage.
 */
package ixbedor.Photo.Colleges.UI;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.MediaLibrary;
import ixbedor.Photo.Colleges.SelectImage.UI.UserCameraActivity;
import ixbedor.Photo.Colleges.SelectImage.adapter.FolderAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoCollegeEditingSelectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps the row at position of list (its view with the id, or the row itself for 0). */
    private static void tap(RecyclerView list, int position, int id) {
        // A view holder exists only once the row is bound and laid out, so this waits up to 3 s
        // for it.
        assertTrue(Looping.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // A short idle lets work posted by the click update the counter and the strip.
        Looping.idleUntil(() -> false, 100);
    }

    /** Answers the activity's last permission request as the user would. */
    private static void answer(PhotoCollegeEditing activity, int requestCode, String permission, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the latest request is inspected, so calls must follow the order the activity asks
        // in.
        assertEquals(requestCode, request.requestCode);
        assertEquals(permission, request.requestedPermissions[0]);
        if (result == PERMISSION_GRANTED) {
            // Granting in the shadow application first makes later permission checks agree with
            // the result delivered below.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{result});
    }

    @Test
    public void selectionPanelGroupsAlbumsAndFillsTheStripUpToTheLayoutCount() throws Exception {
        MediaLibrary library = MediaLibrary.register();
        File beach = tmp.newFolder("Beach");
        library.addPhoto(beach, "a.png", 300);
        library.addPhoto(beach, "b.png", 200);
        File party = tmp.newFolder("Party");
        library.addPhoto(party, "c.png", 100);
        library.addPhoto(party, "d.png", 50);
        PhotoCollegeEditing activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        answer(activity, 2, WRITE_EXTERNAL_STORAGE, PERMISSION_GRANTED);
        // Camera is asked for only after storage has been answered, so it is the latest request at
        // this point.
        answer(activity, 1, CAMERA, PERMISSION_GRANTED);

        RecyclerView albums = activity.findViewById(R.id.recycler_album_popup);
        // The folder list fills asynchronously; three entries mean All plus the two folders.
        assertTrue(Looping.idleUntil(() -> albums.getAdapter().getItemCount() == 3, 5000));
        FolderAdapter folders = (FolderAdapter) albums.getAdapter();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            listed.append(folders.getItem(i).name).append(' ').append(folders.getItem(i).count).append(';');
        }
        // Each entry gives its name and photo count; All counts all four photos.
        assertEquals("All 4;Beach 2;Party 2;", listed.toString());

        // A three-image shape opens the panel.
        tap(activity.findViewById(R.id.recyclerviewCollegeFrame3D), 0, R.id.thumbnail);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSelectImage).getVisibility());
        TextView count = activity.findViewById(R.id.tvSelectImageCount);
        // The counter starts at zero chosen photos out of three frames.
        assertEquals("0/3", count.getText().toString());

        RecyclerView grid = activity.findViewById(R.id.recyclerViewPhoto);
        RecyclerView strip = activity.findViewById(R.id.rc_selected_photos);
        // Grid position 0 is the camera cell, so positions 1 to 4 are the photos a, b, c and d in
        // the order the comments below name them.
        tap(grid, 1, R.id.container);
        tap(grid, 2, R.id.container);
        assertEquals("2/3", count.getText().toString());
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(strip.getHeight(), strip.getChildAt(0).getHeight()); // each photo shows whole
        tap(strip, 0, R.id.imgDelete); // a leaves the strip and the selection
        assertEquals("1/3", count.getText().toString());
        assertEquals(1, strip.getAdapter().getItemCount());
        // After a is removed the selection is {b}; adding c and then a again gives {b, c, a},
        // which is 3/3.
        tap(grid, 3, R.id.container);
        tap(grid, 1, R.id.container);
        assertEquals("3/3", count.getText().toString());
        tap(grid, 2, R.id.container); // b again: deselected, out of the strip
        assertEquals("2/3", count.getText().toString());
        tap(grid, 2, R.id.container);
        // With {c, a, b} full, d is refused, the toast is shown and the count stays at 3/3.
        tap(grid, 4, R.id.container);
        assertEquals("3/3", count.getText().toString());
        assertEquals("Can't more Image Selected", ShadowToast.getTextOfLatestToast());
        tap(strip, 0, R.id.imgDelete); // a slot frees: the refused d is chosen, not deselected
        // Removing the first strip entry leaves {a, b}, so d now fills the third slot.
        tap(grid, 4, R.id.container);
        assertEquals("3/3", count.getText().toString());
        assertEquals(3, strip.getAdapter().getItemCount());

        // The camera cell of the All album opens the camera screen (the card is mounted).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity).clearNextStartedActivities(); // the permission requests
        tap(grid, 0, 0);
        // The camera screen is started for a result, so the photo it returns can be delivered
        // back.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Removing a frees the slot that the camera photo fills.
        tap(strip, 0, R.id.imgDelete);
        // The result passes the taken photo's path under "extra_photo_url".
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("extra_photo_url", tmp.newFile("shot.jpg").getPath()));
        assertEquals("3/3", count.getText().toString()); // the photo taken is selected
    }

    @Test
    public void deniedStorageFinishesWithTheSettingsHint() {
        PhotoCollegeEditing activity = Robolectric.buildActivity(PhotoCollegeEditing.class).setup().get();
        answer(activity, 2, WRITE_EXTERNAL_STORAGE, PERMISSION_DENIED);
        // A storage denial shows the settings hint and finishes the activity, since the editor
        // cannot read photos.
        assertEquals(activity.getString(R.string.camera_permission_setting_reject), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
