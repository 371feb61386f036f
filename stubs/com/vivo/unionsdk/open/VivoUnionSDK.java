/*
 * Stand-in for the vivo union SDK, written for this project (not the vendor's code).
 * initSdk does nothing; exit confirms at once, as a player pressing "exit" would.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        // Nothing to initialise in the stand-in.
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        if (callback != null) {
            callback.onExitConfirm();
        }
    }
}
