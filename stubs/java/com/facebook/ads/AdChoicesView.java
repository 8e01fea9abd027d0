/*
 * Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" at once on the main looper and show nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Both ad arguments are ignored here; the SDK uses them.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }

    /** The stand-in has no AdChoices icon to show, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
