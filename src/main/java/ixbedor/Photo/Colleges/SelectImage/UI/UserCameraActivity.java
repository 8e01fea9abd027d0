/*
 * Launches the camera on a fresh MediaStore row when first created, then in onActivityResult
 * either returns the written file's path or deletes the file and row. The row URI is saved in
 * instance state. A recreated activity checks that the file exists on disk instead of launching
 * the camera again.
 */
package ixbedor.Photo.Colleges.SelectImage.UI;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import ixbedor.Photo.Colleges.SelectImage.util.FileHelper;
import ixbedor.Photo.Colleges.SelectImage.util.UriPathResolver;

import java.io.File;

/**
 * Opens the camera on an empty MediaStore row and returns the written file's path under
 * "extra_photo_url". Cancelled captures delete the file and its row.
 */
public class UserCameraActivity extends AppCompatActivity {
    /**
     * Serves as both the result extra key and the instance-state key for the row URI.
     */
    private final String photoUrlKey = "extra_photo_url";
    /**
     * Matched in onActivityResult to recognise the camera result.
     */
    private final int captureRequestCode = 2002;
    /**
     * String form of the MediaStore row; set in launchCamera and restored in onCreate.
     */
    private String photoUri;

    /**
     * Resolve photo path
     */
    private void resolveAndReturn(String uri) {
        String photoPath = UriPathResolver.getPath(this,Uri.parse(uri));
        try {
            // Returns only when the path resolves to a non-empty value that FileHelper accepts;
            // otherwise the capture is discarded, and an exception is only printed.
            if (!TextUtils.isEmpty(photoPath) && FileHelper.isValid(new File(photoPath))) {
                returnPhotoUrl(uri);
            } else {
                discardAndFinish(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Discard captured photo
     */
    private void discardAndFinish(String uri) {
        String photoPath = UriPathResolver.getPath(this,Uri.parse(uri));

        if (!TextUtils.isEmpty(photoPath)) {
            File photoFile = new File(photoPath);
            FileHelper.delete(photoFile);
        }
        // The row is deleted even when no file path resolved; the activity finishes without a
        // result, so the caller sees RESULT_CANCELED.
        getContentResolver().delete(Uri.parse(uri), null, null);
        finish();
    }

    /**
     * Return photo path to caller
     */

    private void returnPhotoUrl(String uri) {
        Intent intent = new Intent();
        // The caller receives the resolved file path, not the content URI.
        String photoPath = UriPathResolver.getPath(this,Uri.parse(uri));
        intent.putExtra(photoUrlKey, photoPath);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Launch camera
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // Empty values create a blank row for the camera to write into through EXTRA_OUTPUT; its
        // URI is stored before launch so it can be saved.
        Uri photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        this.photoUri = photoUri.toString();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, captureRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or any result other than OK, discards the row.
        if (captureRequestCode == requestCode && resultCode == RESULT_OK) {
            returnPhotoUrl(photoUri);
        } else {
            discardAndFinish(photoUri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getString(photoUrlKey);
            if (!TextUtils.isEmpty(photoUri)) {
                resolveAndReturn(photoUri);
            }
        }

        // The camera is launched only on a first creation, so a recreation does not open a second
        // capture.
        if (savedInstanceState == null) {
            launchCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(photoUrlKey, photoUri);
    }
}
