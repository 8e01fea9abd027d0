/*
 * A ViewPager subclass that adds only the code and XML constructors and passes both straight to
 * ViewPager, so paging and touch handling are ViewPager's own.
 */
package ixbedor.Photo.Colleges.SelectImage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The preview's pager. It pages on horizontal drags only; a page that is dragged down to dismiss
 * or zoomed by two fingers keeps the gesture by asking its parents not to intercept it.
 */
public class DismissViewPager extends ViewPager {

    public DismissViewPager(Context context) {
        super(context);
    }

    public DismissViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
