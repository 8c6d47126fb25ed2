package com.app.generic;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime-permission helpers, on Android's own calls (API 23 and later).
 */
public class PermissionUtil1 {

    public static boolean hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with the same request code.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * True when the user denied the permission before without asking not to be asked again.
     */
    public static boolean showRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
