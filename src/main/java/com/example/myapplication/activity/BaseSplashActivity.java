/*
 * Splash screen that, through AdBaseActivity's doInit hook, builds splash parameters and loads a
 * VivoSplashAd, then opens StartUpActivity and finishes. It navigates when the ad is dismissed or
 * when no ad is available. A click sets clicked, which suppresses the dismiss path; navigation
 * then happens 200 ms later if the screen has not paused, or on the next onResume. Back key
 * presses are consumed so the user cannot leave early.
 */
package com.example.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class BaseSplashActivity extends AdBaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Set by onADClicked; once true, onADDismissed no longer navigates and onResume does.
     */
    public boolean clicked = false;
    public boolean paused = false;
    protected SplashAdParams.Builder builder;
    protected VivoSplashAd vivoSplashAd;
    /**
     * Counts onStart calls; read only by needStatistics.
     */
    private int mStartedCount = 0;
    private Handler handler = new Handler();
    private SplashAdListener mSplashAdListener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            Log.d(TAG, "onADDismissed");
            next();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "onNoAD:" + adError.getErrorMsg());
            // Closes the ad object, when one exists, before leaving.
            if (vivoSplashAd != null) {
                vivoSplashAd.close();
            }
            toNextActivity();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "onADPresent");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "onADClicked");
            clicked = true;
            // The delay lets the click open its target and pause this activity; if that happened,
            // onResume navigates on return instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        toNextActivity();
                    }
                }
            }, 200);
        }
    };

    @Override
    protected void doInit() {
        fetchSplashAd();
        // fetchSplashAd must run first: loadAd calls builder.build(), and builder is null until
        // fetchSplashAd assigns it.
        loadAd(this, mSplashAdListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }

    protected void fetchSplashAd() {
        //广告ID
        builder = new SplashAdParams.Builder("YOUR_SPLASH_POSITION_ID");
        //开屏广告
        builder.setFetchTimeout(3000);
        builder.setAppTitle("找茬之星");
        builder.setAppDesc("找茬小能手");
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
        builder.setSplashOrientation(1);
    }

    protected void loadAd(Activity ctx, SplashAdListener mSplashAdListener) {
        vivoSplashAd = new VivoSplashAd(ctx, mSplashAdListener, builder.build());
        vivoSplashAd.loadAd();
    }

    private void next() {
        // 如果已经点击过了，就不执行后面的flag
        if (clicked) {
        } else {
            toNextActivity();
        }
    }

    private void toNextActivity() {
        Intent intent = new Intent(this, StartUpActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in StartUpActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clicked) {
            toNextActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these key events, so they never reach the default handling that
        // would close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean needStatistics(boolean stat) {
        // Example: before any onStart both calls return true. After the first start (count 1),
        // stat=true gives false and stat=false gives true. From the second start on, both give
        // false.
        if (stat) {
            return mStartedCount < 1;
        } else {
            return mStartedCount < 2;
        }
    }

}
