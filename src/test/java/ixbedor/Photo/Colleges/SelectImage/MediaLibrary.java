/*
 * An in-memory content provider, registered under the MediaStore authority, that keeps one row per
 * image: absolute path, name, date and id. A test adds rows with addPhoto. The code under test
 * adds rows through insert, which names a file in cameraFolder without writing it, or through
 * call, which lists a given path. query answers rows newest first, all of them for the collection
 * uri or the single row whose id ends any other uri. fileOf turns such a uri back into the row's
 * file. Ids are list positions plus one and rows are never removed, so every id keeps pointing at
 * its row.
 */
package ixbedor.Photo.Colleges.SelectImage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media provider as the pickers use it: image rows (path, name, date, id) over files
 * a test writes, newest first; an insert makes an empty row whose file is to be written in
 * cameraFolder, as a camera app would.
 */
public class MediaLibrary extends ContentProvider {

    /**
     * Each entry is {absolute path, name, date, id}, and the id always equals the list index plus
     * one, which fileOf relies on.
     */
    private final List<Object[]> rows = new ArrayList<>();
    /**
     * Folder for the files of rows made by insert; a test must set it before anything inserts.
     */
    public File cameraFolder;

    /**
     * Robolectric creates the provider, attaches it and registers it under the MediaStore
     * authority, so resolver calls from the app reach this instance.
     */
    public static MediaLibrary register() {
        return Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
    }

    /** Writes a small photo file into folder and lists it with the given date. */
    public File addPhoto(File folder, String name, long date) throws IOException {
        // Calling mkdirs on an existing folder just returns false, so several photos can share one
        // folder.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        addRow(file, date);
        return file;
    }

    private long addRow(File file, long date) {
        // Ids start at 1 and follow insertion order, so the third row added gets id 3.
        long id = rows.size() + 1;
        rows.add(new Object[]{file.getAbsolutePath(), file.getName(), date, id});
        return id;
    }

    /** The file of the row at uri. */
    public File fileOf(Uri uri) {
        // parseId reads the trailing id, so a uri ending in 3 maps to index 2.
        return new File((String) rows.get((int) ContentUris.parseId(uri) - 1)[0]);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // This order matches the row layout, so the index of a requested column within this array
        // is its slot in a row.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID};
        List<Object[]> found = new ArrayList<>(rows);
        // Sorts a copy by date, descending: dates 300, 200 and 100 come out in that order, and
        // equal dates keep insertion order because List.sort is stable.
        found.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        // The cursor's columns are exactly the caller's projection, in the caller's order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : found) {
            // The collection uri lists every row; any other uri keeps only the row whose id it
            // ends with.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    && ContentUris.parseId(uri) != (Long) row[3]) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row[Arrays.asList(columns).indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Date 0 sorts a taken photo after every dated one; with two rows already present, the
        // file is IMG_3.jpg and the id is 3.
        long id = addRow(new File(cameraFolder, "IMG_" + (rows.size() + 1) + ".jpg"), 0);
        return ContentUris.withAppendedId(uri, id);
    }

    /** MediaStore.scanFile(path), as Android calls it for a file Uri handed to the camera: lists the file, answers its row. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // method and extras are ignored and arg is taken as a file path; the new row, dated 0, is
        // answered as a collection uri with its id, under the EXTRA_STREAM key.
        Bundle out = new Bundle();
        File file = new File(arg);
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, addRow(file, 0)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the same type.
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed, so ids stay aligned with list positions.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Rows never change after they are added.
        return 0;
    }
}
