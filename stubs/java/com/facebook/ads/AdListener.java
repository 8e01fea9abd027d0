/*
 * Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" at once on the main looper and show nothing.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
