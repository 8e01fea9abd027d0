/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" on the main looper and show nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always reports a load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /**
     * Empty; the SDK shows a loaded ad full-screen.
     */
    public void show() {
    }
}
