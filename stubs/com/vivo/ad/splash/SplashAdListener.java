/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Callbacks of a splash ad; the stand-in VivoSplashAd only ever calls onNoAD.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
