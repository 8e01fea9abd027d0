/*
 * Called on every touch step with the slider's clamped value.
 */
package ixbedor.Photo.Colleges;

/**
 * Told the value at which a slider's thumb now stands, whenever the user moves it.
 */
public interface PositionChangeListener {
    void onPositionChanged(float position);
}
