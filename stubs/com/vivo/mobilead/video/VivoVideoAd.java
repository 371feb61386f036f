/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Old-style video ad type; the app never creates one, and showAd does nothing.
 */
package com.vivo.mobilead.video;

import android.app.Activity;

public class VivoVideoAd {
    public void showAd(Activity activity) {
        // No video in the stand-in.
    }
}
