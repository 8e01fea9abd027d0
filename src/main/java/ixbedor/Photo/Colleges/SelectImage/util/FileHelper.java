/*
 * Thin wrappers over java.io.File checks and deletion.
 */
package ixbedor.Photo.Colleges.SelectImage.util;

import java.io.File;

/**
 * File checks for photos the camera writes.
 */
public class FileHelper {

    /**
     * True when the file exists and holds data; a capture that wrote nothing leaves an empty file.
     */
    public static boolean isValid(File file) {
        return file.isFile() && file.length() > 0;
    }

    public static boolean delete(File file) {
        // False when the file could not be deleted, including when it does not exist.
        return file.delete();
    }
}
