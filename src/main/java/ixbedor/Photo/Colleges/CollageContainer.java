/*
 * Makes a FrameLayout that fills its parent in both directions, so the whole-frame collage view
 * placed inside it spans the collage area.
 */
package ixbedor.Photo.Colleges;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a whole-frame layout (CollageFrameOne .. CollageFrameFive) and fills the collage area,
 * so the frame inside it does too.
 */
public class CollageContainer extends FrameLayout {

    public CollageContainer(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
