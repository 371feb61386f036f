/*
 * First-run gate for the app: on launches before consent is accepted it shows a consent dialog
 * whose text links to three sub-dialogs. After consent, or on later launches, it checks the two
 * storage permissions before continuing. Once they are granted, a worker thread copies asset files
 * and then posts a message to the main-thread handler, which opens BaseSplashActivity and closes
 * this screen. The checkPermissionSucceed flag is shared by onCreate, the consent dialog and the
 * handler so the copy starts at most once, and the CacheHelper start-tips flag decides whether the
 * consent dialog appears at all.
 */
package com.example.myapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.example.myapplication.CacheHelper;
import com.example.myapplication.DevMountUtil;
import com.example.myapplication.HyApplication;
import com.example.myapplication.PermissionsCheckerUtil;
import com.example.myapplication.R;
import com.example.myapplication.UniversalDialog;

public class LauncherActivity extends Activity {
    private static final String TAG = "LauncherActivity";
    private static final int MSG_START_UP_ACTIVITY = 0;
    private static final int MSG_CHECK_PERMISSION_SUCCEED = 4;
    private static final boolean debug = true;
    /**
     * Starts true and is cleared just before the first onPermissionSucceed call; every entry point
     * tests it first, so a later grant signal, such as the handler message arriving after the
     * dialog path already ran, does nothing.
     */
    private boolean checkPermissionSucceed = true;
    private static final int DELAY_TIME = 2000;
    /**
     * Checked together by isGrantExternal and lacksPermissions; on denial the missing entries are
     * requested again one at a time with PermissionsCheckerUtil.PERMISSION_CODE.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CacheHelper cacheHelper;
    private SpannableString msp;

    /**
     * Created on the main thread and bound to its Looper, so the message posted from the
     * asset-copy thread in initFile is handled here on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_UP_ACTIVITY:
                    // Reached only after both asset copies in initFile have returned, so
                    // BaseSplashActivity starts after the copy work; finishing keeps the launcher
                    // off the back stack.
                    startActivity(new Intent(LauncherActivity.this, BaseSplashActivity.class));
                    LauncherActivity.this.finish();
                    break;
                case MSG_CHECK_PERMISSION_SUCCEED:
                    // Same once-only guard as in onCreate and the consent dialog; a message
                    // arriving after another path already started the copy is ignored.
                    if (checkPermissionSucceed) {
                        checkPermissionSucceed = false;
                        onPermissionSucceed();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        cacheHelper = CacheHelper.getInstance(this);
        // False until the user presses submit in the consent dialog, which stores true; so the
        // dialog shows on every launch until accepted, and later launches go straight to the
        // permission check.
        if (!cacheHelper.getStartTipsInit()) {
            showTips();
        } else {
            // Startup continues from here only when isGrantExternal reports the storage
            // permissions as granted.
            if (PermissionsCheckerUtil.isGrantExternal(this, permissions)) {
                if (checkPermissionSucceed) {
                    checkPermissionSucceed = false;
                    onPermissionSucceed();
                }
            }
        }

    }

    private void showTips() {
        String string = "\r\r感谢您信任并使用本APP\r\n" +
                "\r\r当您使用本APP前，请仔细阅读《隐私政策》、《用户协议》、《权限说明》并确认您已充分理解，了解我们对您个人信息的处理规则及申请权限的目的。\r\n" +
                "\r\r如您同意《隐私政策》、《用户协议》和《权限说明》，请点击“继续使用”开始使用我们的产品和服务。";
        msp = new SpannableString(string);
        // Span offsets depend on the text: indexOf finds the first 《 and first 》, and the +1 makes
        // the exclusive end include the closing bracket. Each title is six characters followed by
        // a one-character separator, so the second and third titles sit 7 and 14 characters later;
        // with the first 《 at index p the spans cover [p, p+6), [p+7, p+13) and [p+14, p+20).
        // Rewording any title breaks these offsets.
        msp.setSpan(new UnderlineSpan(), string.indexOf("《"), string.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new UnderlineSpan(), string.indexOf("《") + 7, string.indexOf("》") + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new UnderlineSpan(), string.indexOf("《") + 14, string.indexOf("》") + 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Clicking the first title shows the yinsizhence text in a dialog; cancel finishes
        // LauncherActivity, and either button dismisses the dialog.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i(TAG, "onClick 1");
                UniversalDialog
                        .newInstance(LauncherActivity.this, R.layout.dialog_choice, new int[]{R.id.cancel_tv, R.id.submit_tv})
                        .setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                            @Override
                            public void onClickView(View view, int id, UniversalDialog dialog) {
                                if (id == R.id.cancel_tv) {//退出
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTextForID(getResources().getString(R.string.yinsizhence), R.id.content_tv)
                        .show();
            }
        }, string.indexOf("《"), string.indexOf("》") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Second title, same behaviour as the first but showing the yonghuxieyi text.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i(TAG, "onClick 2");
                UniversalDialog
                        .newInstance(LauncherActivity.this, R.layout.dialog_choice, new int[]{R.id.cancel_tv, R.id.submit_tv})
                        .setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                            @Override
                            public void onClickView(View view, int id, UniversalDialog dialog) {
                                if (id == R.id.cancel_tv) {//退出
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTextForID(getResources().getString(R.string.yonghuxieyi), R.id.content_tv)
                        .show();
            }
        }, string.indexOf("《") + 7, string.indexOf("》") + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // Third title uses the dialog_choice_smort layout and shows the tixing text; cancel again
        // finishes the launcher.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i(TAG, "onClick 3");
                UniversalDialog
                        .newInstance(LauncherActivity.this, R.layout.dialog_choice_smort, new int[]{R.id.cancel_tv, R.id.submit_tv})
                        .setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                            @Override
                            public void onClickView(View view, int id, UniversalDialog dialog) {
                                if (id == R.id.cancel_tv) {//退出
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTextForID(getResources().getString(R.string.tixing), R.id.content_tv)
                        .show();
            }
        }, string.indexOf("《") + 14, string.indexOf("》") + 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The consent dialog itself, showing msp with the three clickable titles in content_tv.
        UniversalDialog
                .newInstance(this, R.layout.dialog_start_choice, new int[]{R.id.cancel_tv, R.id.submit_tv})
                .setOnClickViewListener(new UniversalDialog.OnClickViewListener() {
                    @Override
                    public void onClickView(View view, int id, UniversalDialog dialog) {
                        switch (id) {
                            case R.id.cancel_tv://退出
                                finish();
                                break;
                            case R.id.submit_tv:
                                // Acceptance is stored first so a relaunch skips this dialog, then
                                // initSdk runs, then the same guarded permission check as onCreate
                                // decides whether asset copying starts.
                                cacheHelper.setStartTipsInit(true);
                                HyApplication.getInstance().initSdk();

                                if (PermissionsCheckerUtil.isGrantExternal(LauncherActivity.this, permissions)) {
                                    if (checkPermissionSucceed) {
                                        checkPermissionSucceed = false;
                                        onPermissionSucceed();
                                    }
                                }
                                break;

                        }
                        // Dismissed after either button; after cancel the activity is already
                        // finishing.
                        dialog.dismiss();
                    }
                })
                .setTextForID(msp, R.id.content_tv)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initFile() {
        // Runs the two DevMountUtil copies in order on a new thread and sends
        // MSG_START_UP_ACTIVITY only after both return, so the activity switch never precedes the
        // copy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // start and time are written on the worker thread; time ends up holding the copy
                // duration in milliseconds.
                start = System.currentTimeMillis();
                DevMountUtil.getInstance(LauncherActivity.this).copyMVModelFromAssets("encodec");
                DevMountUtil.getInstance(LauncherActivity.this).copyFileFromAssets("char.data");
                time = System.currentTimeMillis() - start;
                handler.sendEmptyMessage(MSG_START_UP_ACTIVITY);
            }
        }).start();
    }

    long start;
    long time;

    /**
     * Only PermissionsCheckerUtil.PERMISSION_CODE is handled. For each granted entry, once no
     * permission in the array is still lacking, MSG_CHECK_PERMISSION_SUCCEED is queued, and while
     * one is lacking the first missing one is asked for; for each denied entry that single
     * permission is requested again on API 23 and up while Android may still ask for it (not once
     * the player chose never to be asked), which leads back here with its own result. Android runs
     * one request at a time: a further request while one is open comes back at once with empty
     * arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult:" + permissions.toString() + "  " + grantResults.toString());

        if (requestCode == PermissionsCheckerUtil.PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 在用户已经授权的情况下，执行对应权限的方法
                    if (!PermissionsCheckerUtil.lacksPermissions(this, this.permissions)) {
                        // Two grants in one callback would otherwise queue the message twice; the
                        // flag in the handler would still block the second, but this keeps the
                        // queue to one.
                        if (!handler.hasMessages(MSG_CHECK_PERMISSION_SUCCEED)) {
                            handler.sendEmptyMessage(MSG_CHECK_PERMISSION_SUCCEED);
                        }
                    } else if (PermissionsCheckerUtil.isGrantExternalR(this)) {
                        PermissionsCheckerUtil.isGrantExternalW(this);
                    }
                } else {
                    // 在用户未授权的情况下，执行询问授权，此处系统默认会执行拒绝授权
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && shouldShowRequestPermissionRationale(permission)) {
                        // 请求单个权限
                        requestPermissions(new String[]{permission}, PermissionsCheckerUtil.PERMISSION_CODE);
                    }

                }
            }
        }
    }

    /**
     * Within this class every call goes through the checkPermissionSucceed guard, so initFile
     * starts at most once per activity instance.
     */
    public void onPermissionSucceed() {
        initFile();
    }

    /**
     * Adapts a View.OnClickListener into a ClickableSpan; the single onClick(View) satisfies both
     * ClickableSpan and View.OnClickListener and forwards to the wrapped listener, so a null
     * listener fails only when clicked.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }
}
