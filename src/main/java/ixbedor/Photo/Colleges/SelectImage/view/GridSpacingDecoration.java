/*
 * Sets the same inset on all four sides of every item, whatever its position or column.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every grid item half the spacing on each side, so two neighbours are spacing apart. The
 * grid's own padding of half the spacing makes the outer edges match.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: spacing 9 gives 4 per side, so neighbours end up 8 apart.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
