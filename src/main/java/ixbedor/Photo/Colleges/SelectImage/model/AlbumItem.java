/*
 * Mutable album record whose equals and hashCode look only at folderPath, so name, cover, count
 * and photos may differ between equal albums.
 */
package ixbedor.Photo.Colleges.SelectImage.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one folder. Albums are the same album when their folder is the same, which is how
 * the loaders group photos. The "All" album has no folder.
 */
public class AlbumItem {

    public String name;
    public String folderPath;
    public String coverPath;
    public int count;
    public List<PhotoItem> photos = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumItem)) {
            return false;
        }
        // Two albums with a null folder are equal, so every folderless album matches any other.
        return TextUtils.equals(folderPath, ((AlbumItem) o).folderPath);
    }

    @Override
    public int hashCode() {
        return folderPath == null ? 0 : folderPath.hashCode();
    }
}
