/*
 * Stand-in for Firebase (a crash-reporting service that is not rebuilt here): writes to android.util.Log.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void logcat(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void report(Throwable throwable) {
        // Only logs; the service uploads a report.
        Log.e("FirebaseCrash", "report", throwable);
    }
}
