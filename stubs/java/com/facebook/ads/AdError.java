/*
 * Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here): only the
 * members this app calls. Ads "load" at once on the main looper and show nothing.
 */
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        // Always empty, unlike the SDK's actual message.
        return "";
    }
}
