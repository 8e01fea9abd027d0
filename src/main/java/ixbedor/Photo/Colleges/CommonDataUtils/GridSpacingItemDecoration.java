package ixbedor.Photo.Colleges.CommonDataUtils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing to a vertical grid so that each item gets an equal share of every gap. spanCount
 * must be above zero, because the column is taken modulo spanCount.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Sets the spacing around each item of a vertical grid.
     *
     * @param outRect - receives the offsets of the item
     * @param view    - the item view
     * @param parent  - the RecyclerView that holds all items
     * @param state   - the RecyclerView state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // Columns are counted from the left, 0 to spanCount - 1. Every row is assumed to be full.
        int columnPosition = position % spanCount;

        if (includeEdge) {
            // Outer edges get the full spacing, inner gaps are shared between neighbouring columns
            outRect.left = spacing - (columnPosition * spacing) / spanCount;
            outRect.right = (columnPosition + 1) * spacing / spanCount;

            // Only the first row gets a top spacing
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }

            // Every item gets a bottom spacing
            outRect.bottom = spacing; // item bottom
        } else {
            // No spacing at the outer edges, only between columns
            outRect.left = columnPosition * spacing / spanCount;
            outRect.right = spacing - (columnPosition + 1) * spacing / spanCount;

            // Every row except the first gets a top spacing
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
