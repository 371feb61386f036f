/*
 * Keeps a static instance and the application context, tracks open activities so exit can finish
 * them, and starts the vivo union and ad SDKs. onCreate starts the SDKs only when CacheHelper
 * reports getStartTipsInit as true; otherwise initSdk has to be called separately.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class HyApplication extends Application {
    private final String TAG = "HyApplication";
    /**
     * Set in onCreate and null before it runs.
     */
    public static Context context;
    private static HyApplication hyApplication;
    public static boolean mBrokenLibraries;
    public static HyApplication getInstance() {
        return hyApplication;
    }
    public final String APPID = "YOUR_VIVO_APP_ID";
    /**
     * Filled by addActivity and emptied by removeActivity; exit walks it.
     */
    private List<Activity> activityList;
    @Override
    public void onCreate() {
        super.onCreate();
        hyApplication = this;
        context = getApplicationContext();
        Log.i(TAG, "onCreate");
        activityList = new ArrayList<>();

        if (CacheHelper.getInstance(this).getStartTipsInit()){
            initSdk();
        }
    }
    public void initSdk(){
        Log.i(TAG, "initSdk");
        // Initialises the union SDK first, then the ad manager, whose callback only logs success
        // or the error.
        VivoUnionSDK.initSdk(this, APPID, false);
        VivoAdManager.getInstance().init(this, "YOUR_VIVO_AD_MEDIA_ID", new VInitCallback() {
            @Override
            public void suceess() {
                // 初始化成功
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(VivoAdError error) {
                // 初始化失败
                VOpenLog.e("SDKInit", "failed: " + error.toString());
            }
        });
        // Turns on the hot splash ad for the given position id when the app returns to the
        // foreground.
        VivoAdManager.getInstance().enableHotSplash(this,"YOUR_VIVO_SPLASH_POSITION_ID",1);
        VivoAdManager.getInstance().repairNavigationBar(false);
    }

    public void addActivity(Activity activity){
        activityList.add(activity);
    }
    /**
     * Finishes every tracked activity, then System.exit(0) ends the process.
     */
    public void exit(){
        for (Activity activity:activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    public void removeActivity(Activity activity){
        activityList.remove(activity);
        // When the last tracked activity is removed, the sound played through PlayVoice is paused.
        if(activityList.size()==0){
            PlayVoice.pauseVoice(HyApplication.this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
