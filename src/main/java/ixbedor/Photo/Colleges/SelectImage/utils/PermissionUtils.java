/*
 * Static helpers around ContextCompat and ActivityCompat. They check held permissions, read
 * request results and decide whether to show a rationale. None of them requests a permission or
 * keeps state.
 */
package ixbedor.Photo.Colleges.SelectImage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks shared by the photo pickers.
 */
public class PermissionUtils {

    /**
     * True when every one of the permissions is held.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array has no permission to deny, so the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every result of a permission request is a grant. An interrupted request has no
     * results and grants nothing.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // One denial among several results is enough to return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the user should be told why any one of the permissions is needed; false after a
     * "don't ask again" denial.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // An empty array gives false; the first permission needing a rationale returns true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's target SDK; below 23 permissions are granted at install.
     */
    public static int getTargetSdkVersion(Context context) {
        // Read from ApplicationInfo, so it is the manifest's target, not the device's API level.
        return context.getApplicationInfo().targetSdkVersion;
    }
}
