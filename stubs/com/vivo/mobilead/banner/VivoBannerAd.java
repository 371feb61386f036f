/*
 * Stand-in for the vivo ad SDK, written for this project (not the vendor's code).
 * Banner ad whose view is a grey placeholder TextView; after construction it posts
 * onAdReady to the main thread so the caller's container is shown.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {
    private TextView adView;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        adView = new TextView(activity);
        adView.setText("广告位");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        listener.onAdReady();
                    }
                }
            });
        }
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        adView = null;
    }
}
