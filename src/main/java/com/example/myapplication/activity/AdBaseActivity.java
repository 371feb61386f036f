/*
 * Base for ad-showing screens: onCreate hands setup to the subclass's doInit and then builds the
 * banner parameters. The subclass later calls loadBottomAd to fill its bottom container with a
 * banner, which stays hidden until the SDK reports it ready. requestVideoAd loads a rewarded video
 * that plays as soon as it is ready. When that video completes, its playback listener sends the
 * caller's message id to the caller's Handler. Toasts mirror most ad callbacks, and onDestroy
 * releases the banner and empties the container.
 */
package com.example.myapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VivoVideoAd;

public abstract class AdBaseActivity extends BaseActivity {
    private final String TAG = "AdBaseActivity";
    /**
     * Never assigned here; a subclass must set it, typically in doInit, before loadBottomAd runs,
     * or that method throws a NullPointerException.
     */
    protected FrameLayout flContainerBottom;
    private VivoBannerAd vivoBannerAd;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private VivoVideoAd mVivoVideoAd;
    private BannerAdParams adParams;
    private Context ctx;
    /**
     * Both this and MSG_COMPLETE are supplied by requestVideoAd and read only by mediaListener on
     * completion; each call overwrites the previous pair, so only the latest caller is notified.
     */
    private Handler handler;
    private int MSG_COMPLETE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for the Intent built in startActivity(Class).
        ctx = this;
        // doInit runs before initParams, so adParams is still null while doInit itself executes
        // and is set only after it returns.
        doInit();
        initParams();
    }


    /**
     * Overload taking a class: builds an explicit Intent from ctx and delegates to the platform
     * startActivity(Intent).
     */
    protected void startActivity(Class<? extends Activity> clz) {
        Intent intent = new Intent(ctx, clz);
        startActivity(intent);
    }

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    protected abstract void doInit();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner SDK object before the container is cleared, so no banner stays alive
        // after the activity ends.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        if (flContainerBottom != null) {
            flContainerBottom.removeAllViews();
        }
    }

    private void initParams() {
        BannerAdParams.Builder builder = new BannerAdParams.Builder("YOUR_BANNER_POSITION_ID");
        // The banner reloads itself every 30 seconds while it is alive.
        builder.setRefreshIntervalSeconds(30);
        builder.setBackUrlInfo(new BackUrlInfo("", "我是Banner的 btn_Name"));
        adParams = builder.build();
    }

    protected void loadBottomAd() {
        // Destroys any previous banner and removes its view first, so repeated calls keep at most
        // one live VivoBannerAd.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
            flContainerBottom.removeAllViews();
        }
        // The container stays GONE until onAdReady calls showBottomAd, so an empty or failed
        // banner takes no visible space.
        flContainerBottom.setVisibility(View.GONE);
        vivoBannerAd = new VivoBannerAd(this, adParams, adListener);
        View adView = vivoBannerAd.getAdView();
        // getAdView may return null; in that case nothing is added to the container.
        if (adView != null) {
            flContainerBottom.addView(adView);
        }
    }

    private void showBottomAd() {
        flContainerBottom.setVisibility(View.VISIBLE);
    }

    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow: Bottom");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick: Bottom");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // A failed banner leaves the container GONE and shows the error text as a toast.
            Log.d(TAG, "reason: Bottom" + vivoAdError);
            showTip(vivoAdError.toString());
        }

        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady: Bottom");
            showBottomAd();
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed: Bottom");
        }
    };

    //激励视频
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            // The video is shown as soon as it has loaded, so requestVideoAd both loads and plays
            // with no separate show call.
            vivoRewardVideoAd.showAd(AdBaseActivity.this);
        }

        @Override
        public void onAdFailed(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
            showTip("onAdFailed: " + vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "onAdClose");
            showTip("onAdClose");
        }

        @Override
        public void onRewardVerify() {
            Log.d(TAG, "onRewardVerify");
            showTip("onRewardVerify");
        }

    };

    /**
     * msg_complete is the what value sent to handler when playback finishes; every call creates a
     * fresh reward ad object bound to the shared listeners.
     */
    protected void requestVideoAd(Handler handler, int msg_complete) {
        this.handler = handler;
        this.MSG_COMPLETE = msg_complete;
        //广告ID
        AdParams.Builder adParamsBuilder = new AdParams.Builder("YOUR_REWARD_VIDEO_POSITION_ID");
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        adParamsBuilder.setBackUrlInfo(backUrlInfo);
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(this, adParamsBuilder.build(), rewardVideoAdListener);
        // The media listener is set before loadAd so every playback event, including completion,
        // reaches mediaListener.
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    protected void playVideoAd() {
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(this);
        } else {
            showTip("本地没有广告");
        }
    }

    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
            showTip("onVideoStart");
            // 视频开始播放
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
            showTip("onVideoPause");
            // 视频暂停
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
            showTip("onVideoPlay");
            // 视频恢复
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
            showTip("onVideoCompletion");
            // The only signal the caller gets that the video finished; handler is set here because
            // this listener is attached only inside requestVideoAd, after the handler is stored.
            handler.sendEmptyMessage(MSG_COMPLETE);
            // 视频播放完
        }

        @Override
        public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
            // 视频播放出错
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
            showTip("onVideoCached");


        }
    };


    /**
     * Ignores stat and always answers true; BaseSplashActivity overrides it with a start-count
     * check.
     */
    public boolean needStatistics(boolean stat) {
        return true;
    }
}
