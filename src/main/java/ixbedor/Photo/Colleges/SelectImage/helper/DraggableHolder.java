/*
 * ItemMoveCallback calls onItemSelected when a drag starts and onItemClear when the view is reset.
 */
package ixbedor.Photo.Colleges.SelectImage.helper;

/**
 * A view holder that shows when it is picked up for a drag and when it is let go.
 */
public interface DraggableHolder {
    void onItemSelected();

    void onItemClear();
}
