/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Callback for VivoAdManager.init; the stand-in manager always calls suceess().
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
