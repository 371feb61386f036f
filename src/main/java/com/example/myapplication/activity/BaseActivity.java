/*
 * Keeps the HyApplication singleton's activity collection limited to resumed screens: each
 * subclass is added on onResume and removed on onPause.
 */
package com.example.myapplication.activity;

import android.app.Activity;

import com.example.myapplication.HyApplication;

public class BaseActivity extends Activity{
    @Override
    protected void onResume() {
        super.onResume();
        //加入到集合中
        HyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //从集合中移除
        HyApplication.getInstance().removeActivity(this);
    }
}
