/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" on the main looper and show nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
