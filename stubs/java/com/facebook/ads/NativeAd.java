/*
 * Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" at once on the main looper and show nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    /** An ad image; the stand-in has none to download. */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports a load, never an error.
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        // Made from the placement id, not a served title.
        return "Ad " + placementId;
    }

    public String getAdBody() {
        return "Stand-in native ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /**
     * Empty; the SDK loads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public void registerViewForInteraction(View view) {
    }
}
