package ixbedor.Photo.Colleges.SelectImage.helper;

/**
 * An adapter whose items ItemMoveCallback moves and dismisses.
 */
public interface DraggableAdapter {
    /**
     * An item was dragged from one position over another; true if it moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * An item was swiped away.
     */
    void onItemDismiss(int position);
}
