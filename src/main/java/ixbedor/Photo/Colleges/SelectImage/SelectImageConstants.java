/*
 * Holds shared constants for the image picker: the permission sets checked before the camera or
 * gallery is shown, and the MediaStore columns queried for each image.
 */
package ixbedor.Photo.Colleges.SelectImage;

import android.Manifest;
import android.provider.MediaStore;

public class SelectImageConstants {

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int pendingRequestCode = 1;
    private static int defaultRequestCode = 1;

    /**
     * Callers read these columns by index, so the order matters: 0 is the file path, 1 the display
     * name and 2 the date added, which also sorts the query.
     */
    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.ImageColumns._ID
    };

}
