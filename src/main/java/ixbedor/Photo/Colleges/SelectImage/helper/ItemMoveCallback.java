/*
 * Connects an ItemTouchHelper to a DraggableAdapter and to view holders that implement
 * DraggableHolder. Every move the helper reports is replayed on the adapter as single-slot steps.
 * Holders are told when they are picked up and when their view is reset.
 */
package ixbedor.Photo.Colleges.SelectImage.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-reorder for a grid: an item moves in any of the four directions and the adapter is told of
 * each step. Drags are started by the adapter (DragStartListener), not by a long press, and items
 * are not swiped away.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final DraggableAdapter adapter;

    public ItemMoveCallback(DraggableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * With long-press off, a drag begins only when ItemTouchHelper.startDrag is called.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so no swipe direction is allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Moves one slot at a time: from 2 to 5 calls onItemMove(2, 3), (3, 4), (4, 5); equal
        // positions call nothing. The method returns true whatever the adapter answers.
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            adapter.onItemMove(i, i + step);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called after super, so the holder's own reset follows the helper's reset of the view.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemClear();
        }
    }
}
