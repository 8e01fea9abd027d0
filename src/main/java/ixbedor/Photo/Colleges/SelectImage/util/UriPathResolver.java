/*
 * Resolves a Uri to a file path, either directly from a file Uri or by querying MediaStore's DATA
 * column.
 */
package ixbedor.Photo.Colleges.SelectImage.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a photo Uri into the path of its file.
 */
public class UriPathResolver {

    /**
     * A file Uri gives its path; a content Uri gives the file column of its media row. Null when
     * the row is missing.
     */
    public static String getPath(Context context, Uri uri) {
        // Any other scheme, content or not, is queried through the ContentResolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws if the provider lacks
                // the DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
