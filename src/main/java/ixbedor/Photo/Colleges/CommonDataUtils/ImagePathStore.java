/*
 * Keeps one static, process-wide list that scanDirectory appends to and other screens read and
 * remove from directly. Every user sees the same instance, so changes made by one are seen by all.
 */
package ixbedor.Photo.Colleges.CommonDataUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared list of image file paths. The album fills it from the app's folder and its grid and
 * pager read and shrink the same list.
 */
public class ImagePathStore {

    public static ArrayList<String> paths = new ArrayList<String>();

    /**
     * Appends the absolute path of every image file (png, jpg, jpeg) directly inside the folder.
     * A missing folder adds nothing.
     *
     * @param directory - the folder to scan
     */
    public static void scanDirectory(File directory) {
        // listFiles returns null for a missing folder, a path that is not a folder, or a read
        // error. Its order is not sorted.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                // Nothing clears the list first, so scanning the same folder twice adds every path
                // twice.
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
