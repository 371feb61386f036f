/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Thin logging helper that writes to android.util.Log.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public final class VOpenLog {
    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
