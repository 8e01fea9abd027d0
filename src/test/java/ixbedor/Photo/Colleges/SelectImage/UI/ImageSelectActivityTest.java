/*
 * Drives ImageSelectActivity over MediaLibrary rows. It checks the album popup and its counts, and
 * the photo grid with its leading camera cell on the All album. It checks a selection capped by
 * extra_image_select_max_num, which is mirrored in a strip and returned in selection order. It
 * also covers the camera round trip and the empty-library page. setUp registers the provider and
 * grants storage and camera permissions before any test builds its activity. tap waits for a row
 * to be bound before clicking it, and returnedPaths reads the photos from the result intent.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import ixbedor.Photo.Colleges.Looping;
import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.MediaLibrary;
import ixbedor.Photo.Colleges.SelectImage.adapter.FolderAdapter;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.SelectImage.view.CustomPopupView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MediaLibrary library;

    @Before
    public void setUp() {
        library = MediaLibrary.register();
        // The permissions are granted before the activity is built, so it can read the library at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
    }

    /** Taps the row at position of list (its view with the id, or the row itself for 0). */
    private static void tap(RecyclerView list, int position, int id) {
        // A holder exists only after the RecyclerView has bound that position, so the tap waits up
        // to 3000 ms rather than clicking a row that is not yet there.
        Looping.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // The condition is never true, so this simply runs for 100 ms and lets work posted by the
        // click finish before the next assertion.
        Looping.idleUntil(() -> false, 100);
    }

    /** The paths of the photos the activity returned, in order. */
    private static List<String> returnedPaths(ImageSelectActivity activity) {
        List<String> returned = new ArrayList<>();
        // The result carries a list of PhotoItem under extra_photos_url; the cast is unchecked.
        for (PhotoItem photo : (List<PhotoItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("extra_photos_url")) {
            returned.add(photo.path);
        }
        return returned;
    }

    @Test
    public void listsAlbumsByFolderAndReturnsExactlyTheSelectedPhotos() throws Exception {
        // Dates 300, 200 and 100 make a the newest and c the oldest; Beach holds two photos and
        // Party holds one.
        File beach = tmp.newFolder("Beach");
        library.addPhoto(beach, "a.png", 300);
        File b = library.addPhoto(beach, "b.png", 200);
        File c = library.addPhoto(tmp.newFolder("Party"), "c.png", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class)
                .putExtra("extra_image_select_max_num", 2);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();

        RecyclerView albums = activity.findViewById(R.id.recycler_album_popup);
        // Three albums means All plus one per folder; the list is polled for up to 5000 ms instead
        // of being read right after setup.
        assertTrue(Looping.idleUntil(() -> albums.getAdapter().getItemCount() == 3, 5000));
        FolderAdapter folders = (FolderAdapter) albums.getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlbumItem album = folders.getItem(i);
            listed.add(album.name + " " + album.count);
        }
        // All counts every photo, folders are counted by parent directory, and the order is All,
        // then Beach, then Party.
        assertEquals("[All 3, Beach 2, Party 1]", listed.toString());
        CustomPopupView popup = activity.findViewById(R.id.mCustomPopupWindowView);
        // The popup's first child names the current album with its count.
        assertEquals("All (3)", ((TextView) popup.getChildAt(0)).getText().toString());
        assertEquals("Select Photos", activity.getSupportActionBar().getTitle().toString());

        // All: the camera cell, then the photos newest first.
        RecyclerView grid = activity.findViewById(R.id.recyclerViewPhoto);
        RecyclerView strip = activity.findViewById(R.id.rc_selected_photos);
        // Child 2 of the animator is the photo grid; the empty-library test expects child 1
        // instead.
        assertEquals(2, ((ViewAnimator) activity.findViewById(R.id.view_album_animator)).getDisplayedChild());
        // 4 is the camera cell plus three photos, so grid positions 1, 2 and 3 hold a, b and c.
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView submit = activity.findViewById(R.id.tvSubmit);
        // With nothing selected, submit is disabled.
        assertFalse(submit.isEnabled());

        tap(grid, 1, R.id.container);
        tap(grid, 2, R.id.container);
        // With a and b already selected, c is refused and the strip stays at two.
        tap(grid, 3, R.id.container); // past the cap of 2
        assertEquals(2, strip.getAdapter().getItemCount());
        assertTrue(submit.isEnabled());
        // Tapping a selected photo toggles it off, which leaves the strip holding b alone.
        tap(grid, 1, R.id.container); // a again: removed from the selection and the strip
        assertEquals(1, strip.getAdapter().getItemCount());
        // c now fits under the cap, so the strip is b then c.
        tap(grid, 3, R.id.container);
        assertEquals(2, strip.getAdapter().getItemCount());
        // Strip position 0 is b because the strip keeps selection order; afterwards the strip is c
        // alone.
        tap(strip, 0, R.id.imgDelete); // b leaves the strip and the selection, so a tap selects it again
        assertEquals(1, strip.getAdapter().getItemCount());
        // b rejoins at the end, making the selection c then b.
        tap(grid, 2, R.id.container);
        assertEquals(2, strip.getAdapter().getItemCount());

        // Another album from the list: its photos only, no camera cell.
        popup.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Album row 2 is Party, following the order checked above.
        tap(albums, 2, 0);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Party (1)", ((TextView) popup.getChildAt(0)).getText().toString());
        // A single folder's grid has no camera cell, so Party shows just c.
        assertEquals(1, grid.getAdapter().getItemCount());

        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The order is c then b, which is selection order rather than date order, and the
        // selection survives switching albums.
        assertEquals(List.of(c.getPath(), b.getPath()), returnedPaths(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledCameraKeepsTheSelectionAndATakenPhotoIsSelected() throws Exception {
        File a = library.addPhoto(tmp.newFolder("Beach"), "a.png", 300);
        // shot is dated 400, so the grid reads camera cell, shot, a, and position 2 is a.
        File shot = library.addPhoto(tmp.newFolder("Camera"), "shot.jpg", 400);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewPhoto);
        assertTrue(Looping.idleUntil(() -> grid.getAdapter().getItemCount() == 3, 5000));
        tap(grid, 2, R.id.container);
        // With storage mounted, tapping the camera cell starts the camera activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(grid, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled camera leaves the activity open and the selection untouched.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        // An OK answer carrying extra_photo_url adds that photo to the selection, so the strip
        // grows to two.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("extra_photo_url", shot.getPath()));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rc_selected_photos)).getAdapter().getItemCount());

        activity.findViewById(R.id.tvSubmit).performClick();
        // a was selected first, then the taken photo.
        assertEquals(List.of(a.getPath(), shot.getPath()), returnedPaths(activity));
    }

    @Test
    public void emptyLibraryShowsTheEmptyPageAndHomeFinishes() {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        ViewAnimator pages = activity.findViewById(R.id.view_album_animator);
        // Page 1 of the animator is the empty page; the test waits for it rather than reading it
        // right after setup.
        assertTrue(Looping.idleUntil(() -> pages.getDisplayedChild() == 1, 5000));
        // The action bar's home item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
