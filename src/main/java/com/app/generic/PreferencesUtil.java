package com.app.generic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper methods related to {@code SharedPreferences}.
 *
 */
public class PreferencesUtil {

    /**
     * Register the first time access of Permissions or not status.
     */
    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime){
        SharedPreferences sharedPreference = context.getSharedPreferences (
                "PREFS_FILE_NAME", Context.MODE_PRIVATE);
        sharedPreference.edit().putBoolean(permission, isFirstTime).apply();
    }

    /**
     * Returns true if the permission is being asked for the first time, else false.
     *
     * @param permission the permission string to check, e.g. Manifest.permission.CAMERA
     * @return true if the permission is being asked for the first time, else false.
     */
    public static boolean isFirstTimeAskingPermission(Context context, String permission){
        SharedPreferences sharedPreference = context.getSharedPreferences (
                "PREFS_FILE_NAME", Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(permission, true);
    }
}
