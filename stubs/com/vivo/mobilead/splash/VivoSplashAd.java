/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Splash ad that never has an ad: loadAd posts onNoAD to the main thread so the
 * splash screen moves on.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(-1, "no ad: stand-in"));
            }
        });
    }

    public void close() {
        // Nothing is shown, so nothing to close.
    }
}
