/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Singleton ad manager: init reports success at once; hot splash and navigation bar
 * settings are accepted and ignored.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId, VInitCallback callback) {
        if (callback != null) {
            callback.suceess();
        }
    }

    public void enableHotSplash(Application application, String posId, int orientation) {
        // No hot splash in the stand-in.
    }

    public void repairNavigationBar(boolean repair) {
        // Nothing to repair in the stand-in.
    }
}
