/*
 * Runtime permission helpers. They report whether any given permission is denied and, on API 23
 * and above, ask the activity for missing ones with request code PERMISSION_CODE. The answer
 * comes later in the activity's onRequestPermissionsResult, so a false return means a request is
 * pending, not that it was refused.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionsCheckerUtil {
    public static final int PERMISSION_CODE = 1;

    /**
     * Stops at the first denied permission; an empty list returns false.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Context.checkSelfPermission exists only from API 23, which the isGrant methods check before
     * calling it.
     */
    private static boolean lacksPermission(Context context, String permission) {
        /**
         * PackageManager.PERMISSION_GRANTED:已授权  PackageManager.PERMISSION_DENIED：拒绝
         */
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean isGrantExternal(Activity activity, String[] permission) {
        // Below API 23 permissions are granted at install, so true is returned without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionsCheckerUtil.lacksPermissions(activity, permission)) {
                activity.requestPermissions(permission, PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * isGrantExternalR and isGrantExternalW apply the same check-and-request to one storage
     * permission each.
     */
    public static boolean isGrantExternalR(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionsCheckerUtil.lacksPermissions(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    public static boolean isGrantExternalW(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionsCheckerUtil.lacksPermissions(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }


}
