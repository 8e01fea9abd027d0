/*
 * Pairs a preview image with an int index; the constructor stores both as given, without checks.
 */
package ixbedor.Photo.Colleges.SelectImage.model;

/**
 * An image of the preview with its index in the list the preview was started with.
 */
public class ImageItem {

    public SquareImage image;
    public int position;

    public ImageItem(SquareImage image, int position) {
        this.image = image;
        this.position = position;
    }
}
