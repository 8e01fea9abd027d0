/*
 * One callback carrying the holder whose drag should begin.
 */
package ixbedor.Photo.Colleges.SelectImage.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when an item's holder should start being dragged, for instance on finger down.
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
