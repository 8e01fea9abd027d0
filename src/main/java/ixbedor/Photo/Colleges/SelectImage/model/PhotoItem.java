/*
 * Mutable photo record, Serializable so it can be put in a Bundle. Equality and hash use only the
 * path.
 */
package ixbedor.Photo.Colleges.SelectImage.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One photo of the media library. A photo is the same photo wherever it appears when its path is
 * the same, so the selection lists find it with contains/remove. An entry of the selected strip
 * wraps the photo it was made from in source.
 */
public class PhotoItem implements Serializable {

    public String path;
    public String name;
    public long date;
    public long selectedTime;

    /**
     * The photo a strip entry was made from; null for a library photo.
     */
    public PhotoItem source;
    /**
     * Set only by the strip constructor; a library photo keeps 0.
     */
    public int position;

    public PhotoItem(String path, String name, long date) {
        this.path = path;
        this.name = name;
        this.date = date;
    }

    /**
     * A strip entry for the photo at position in the grid.
     */
    public PhotoItem(PhotoItem source, int position) {
        // Copies path, name and date, so the entry equals its source and a list holding either one
        // finds the other.
        this(source.path, source.name, source.date);
        this.source = source;
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoItem)) {
            return false;
        }
        return TextUtils.equals(path, ((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null path hashes to 0, and two photos with null paths are equal.
        return path == null ? 0 : path.hashCode();
    }
}
