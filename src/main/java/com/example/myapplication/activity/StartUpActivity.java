/*
 * Runs the start screen. On creation it binds views, loads the shared sound effects and marks the
 * music button selected when the cached music setting is on. Clicks on the menu buttons play the
 * start sound and open one of three activities, while the music button flips both the cached
 * setting and the background music. Two text links open a confirmation dialog whose cancel button
 * closes this screen. Background music starts on every resume, and on destroy the music is stopped
 * and the sound pool released.
 */
package com.example.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.myapplication.CacheHelper;
import com.example.myapplication.PlayVoice;
import com.example.myapplication.R;
import com.example.myapplication.SoundPoolHelper;
import com.example.myapplication.UniversalDialog;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class StartUpActivity extends BaseActivity {
    private final String TAG = StartUpActivity.class.getSimpleName();

    private CacheHelper cacheHelper;
    private SoundPoolHelper soundPoolHelper;

    @BindView(R.id.music)
    ImageView musicIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_up);
        // Binding has to happen before the cached setting is checked below, because musicIv is
        // only set by it.
        ButterKnife.bind(this);

        cacheHelper = CacheHelper.getInstance(this);
        soundPoolHelper = SoundPoolHelper.getInstance(this);
        // Loading here lets the click handlers play startId without any further setup.
        soundPoolHelper.load();
        if (cacheHelper.getMusic()) {
            musicIv.setSelected(true);
        }
    }


    @Override
    public void onBackPressed() {
        // Exit goes through the SDK's exit flow: the activity finishes only when the user
        // confirms, and cancelling leaves it open.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayVoice.stopVoice();
        // Released on destroy so the sounds loaded in onCreate are not held after the screen is
        // gone.
        SoundPoolHelper.getInstance(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from a game
        // screen starts the menu music again.
        PlayVoice.playVoice(this);
    }

    @OnClick({R.id.music, R.id.start, R.id.select, R.id.yanli,R.id.yinsi_tv,R.id.yonghu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music:
                // The selected state holds the toggle's current value (selected means music on),
                // so a click stores and applies the opposite value.
                if (musicIv.isSelected()) {
                    musicIv.setSelected(false);
                    cacheHelper.setMusic(false);
                    PlayVoice.stopVoice();
                } else {
                    musicIv.setSelected(true);
                    cacheHelper.setMusic(true);
                    PlayVoice.playVoice(this);
                }
                break;
            case R.id.start:
                soundPoolHelper.play(soundPoolHelper.startId);
                startActivity(new Intent(this, SelectActivity.class));
                break;
            case R.id.select:
                soundPoolHelper.play(soundPoolHelper.startId);
                startActivity(new Intent(this, FindActivity.class));
                break;
            case R.id.yanli:
                soundPoolHelper.play(soundPoolHelper.startId);
                startActivity(new Intent(this, YangLiActivity.class));
                break;
            case R.id.yinsi_tv:
                // Both text links build the same two-button dialog and differ only in the string
                // shown in content_tv.
                UniversalDialog.newInstance(this, R.layout.dialog_choice, new int[]{R.id.cancel_tv, R.id.submit_tv}).setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                    @Override
                    public void onClickView(View view, int id, UniversalDialog dialog) {
                        switch (id) {
                            // Cancel finishes this activity, while submit does nothing beyond the
                            // dismiss that follows for either button.
                            case R.id.cancel_tv:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setTextForID(getResources().getString(R.string.yinsizhence),R.id.content_tv).show();
                break;
            case R.id.yonghu_tv:
                UniversalDialog.newInstance(this, R.layout.dialog_choice, new int[]{R.id.cancel_tv, R.id.submit_tv}).setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                    @Override
                    public void onClickView(View view, int id, UniversalDialog dialog) {
                        switch (id) {
                            case R.id.cancel_tv:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setTextForID(getResources().getString(R.string.yonghuxieyi),R.id.content_tv).show();
                break;
        }
    }
}
