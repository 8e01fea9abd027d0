/*
 * Checks UserCameraActivity. The activity starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri
 * that MediaLibrary resolves to a file in cameraFolder. On success it returns that file's path
 * under extra_photo_url, and on cancel it deletes the file. When it is rebuilt from a saved uri,
 * it decides by the file's contents and does not start the camera. setUp registers the provider
 * and sets cameraFolder before any activity inserts a row.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import ixbedor.Photo.Colleges.SelectImage.MediaLibrary;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserCameraActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MediaLibrary library;

    @Before
    public void setUp() throws Exception {
        library = MediaLibrary.register();
        // insert names its files inside cameraFolder, so this must be set before the activity is
        // built.
        library.cameraFolder = tmp.newFolder("Camera");
    }

    /** Starts the screen, plays the camera (writes the photo into its row's file) and answers. */
    private File captureAndAnswer(UserCameraActivity activity, int resultCode) throws Exception {
        // Setup already started the capture, so it is the next activity started for a result.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output uri ends in the row id, which fileOf maps back to the file.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = library.fileOf(output);
        // Writes three bytes into the row's file as a camera would, before answering.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // No data intent comes back; the activity works from the uri it handed out.
        shadowOf(activity).receiveResult(capture.intent, resultCode, null);
        return photo;
    }

    @Test
    public void returnsTheCapturedPhotoOrDeletesItOnCancel() throws Exception {
        UserCameraActivity taken = Robolectric.buildActivity(UserCameraActivity.class).setup().get();
        File photo = captureAndAnswer(taken, Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(taken).getResultCode());
        // The returned path is that of the row's file.
        assertEquals(photo.getPath(), shadowOf(taken).getResultIntent().getStringExtra("extra_photo_url"));
        assertTrue(taken.isFinishing());

        UserCameraActivity cancelled = Robolectric.buildActivity(UserCameraActivity.class).setup().get();
        File discarded = captureAndAnswer(cancelled, Activity.RESULT_CANCELED);
        // On cancel, the written file is deleted.
        assertFalse(discarded.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void afterRecreationReturnsAWrittenPhotoAndDiscardsAnEmptyOne() throws Exception {
        // Inserting directly makes the row the activity would have made before being destroyed;
        // insert ignores the values, so null is accepted.
        Uri written = library.getContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        File photo = library.fileOf(written);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Bundle state = new Bundle();
        // The saved state holds the uri string under extra_photo_url.
        state.putString("extra_photo_url", written.toString());
        UserCameraActivity restored = Robolectric.buildActivity(UserCameraActivity.class).setup(state).get();
        assertEquals(Activity.RESULT_OK, shadowOf(restored).getResultCode());
        assertEquals(photo.getPath(), shadowOf(restored).getResultIntent().getStringExtra("extra_photo_url"));
        // After restoring, no camera is started; the written file alone decides the result.
        assertEquals(null, shadowOf(restored).getNextStartedActivity());

        Uri empty = library.getContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        File emptyPhoto = library.fileOf(empty);
        // A zero-length file counts as an empty photo, which is deleted and answered with
        // RESULT_CANCELED.
        emptyPhoto.createNewFile();
        state.putString("extra_photo_url", empty.toString());
        UserCameraActivity discarded = Robolectric.buildActivity(UserCameraActivity.class).setup(state).get();
        assertFalse(emptyPhoto.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());
        assertTrue(discarded.isFinishing());
    }
}
