/*
 * Gathers static helpers the collage editor shares. Each one works on its own, with no state or
 * call order between them.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.net.Uri;

import ixbedor.Photo.Colleges.SelectImage.util.UriPathResolver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for the collage editor: sizes, new file names and picked image paths.
 */
public class CollageUtils {

    /**
     * Converts dp to pixels with the screen density of context, e.g. 10dp at density 2 is 20px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A new file name without extension, made from the current time to the millisecond, e.g.
     * IMG_20240101_120000_123. Callers add the extension.
     */
    public static String generateFileName() {
        // Locale.US keeps the digits and format the same in any device language. Two calls in the
        // same millisecond return the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * The file system path of an image Uri: the path itself for a file Uri, the DATA column of
     * the row for a content Uri (null when the provider has no such row).
     */
    public static String getPathFromUri(Uri uri, Context context) {
        // All resolution is done by UriPathResolver.getPath.
        return UriPathResolver.getPath(context, uri);
    }
}
