/*
 * Two callbacks for a tap on an image cell; no cell index is passed, only the point.
 */
package ixbedor.Photo.Colleges;

/**
 * Told when the user taps an image cell of a collage: first onPickSelected, then onPickPosition
 * with the tap point in the collage's own coordinates.
 */
public interface ImagePickListener {
    void onPickSelected();

    void onPickPosition(float x, float y);
}
