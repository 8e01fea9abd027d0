/*
 * Records the last path passed to applyImage so that hasImage can report whether any image was
 * chosen. It reports false until the first applyImage call.
 */
package ixbedor.Photo.Colleges;

import android.app.Activity;

/**
 * Keeps the image chosen for a manual collage.
 */
public class CollageHelper {

    private String imagePath;

    public CollageHelper(Activity activity) {
    }

    public void applyImage(String path, int index, boolean fromCamera) {
        imagePath = path;
    }

    public boolean hasImage() {
        return imagePath != null;
    }
}
