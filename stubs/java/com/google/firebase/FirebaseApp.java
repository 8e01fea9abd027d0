/*
 * Stand-in for Firebase (a crash-reporting service that is not rebuilt here): writes to android.util.Log.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
