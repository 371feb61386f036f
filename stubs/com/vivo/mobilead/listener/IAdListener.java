/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Callbacks of a banner ad; the stand-in VivoBannerAd calls onAdReady.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdReady();

    void onAdClosed();
}
