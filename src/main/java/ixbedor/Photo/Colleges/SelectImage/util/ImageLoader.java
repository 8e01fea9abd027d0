/*
 * Wraps one Glide call for sized, center-cropped loads.
 */
package ixbedor.Photo.Colleges.SelectImage.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads library photos into grid cells.
 */
public class ImageLoader {

    /**
     * Loads the file at path into view, decoded at width x height and cropped to fill it.
     */
    public static void loadImage(ImageView view, String path, int width, int height) {
        // Glide follows the view's context lifecycle; override decodes at width x height instead
        // of waiting for the view to be measured.
        Glide.with(view.getContext())
                .load(path)
                .override(width, height)
                .centerCrop()
                .into(view);
    }
}
