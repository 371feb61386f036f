/*
 * Runs one level of a spot-the-difference game: it loads the list of levels, shows two images in a
 * pair of DifferenceView widgets and checks taps against the listed difference points. A 100 ms
 * countdown drives the time bar. A correct tap marks the point on both views and lights the next
 * of five icons. A wrong tap costs ten seconds and shows a cross, and running out of time costs
 * coins. Coins, saved progress and the first-run flag are kept in CacheHelper. Coins are earned
 * when a new level is cleared and through the handler callback, and are spent on hints that
 * outline the next point still unfound.
 */
package com.example.myapplication.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.CacheHelper;
import com.example.myapplication.Contants;
import com.example.myapplication.DifferenceInfo;
import com.example.myapplication.DifferenceView;
import com.example.myapplication.PlayVoice;
import com.example.myapplication.R;
import com.example.myapplication.RoundInfo;
import com.example.myapplication.SoundPoolHelper;

import java.util.ArrayList;

/**
 * Acts as the DifferenceCallBack for the top view, so taps on the picture come back here through
 * checkFind. It also listens for scale gestures and passes them on to both picture views.
 */
public class MainActivity extends AdBaseActivity implements ScaleGestureDetector.OnScaleGestureListener, DifferenceView.DifferenceCallBack{
    private final String TAG = "MainActivity";
    @BindView(R.id.difference1)
    DifferenceView difference1;
    @BindView(R.id.difference2)
    DifferenceView difference2;
    @BindView(R.id.time_progress)
    RoundCornerProgressBar timeProgress;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.jinbi_tv)
    TextView jinbiTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.all_find_layout)
    ConstraintLayout allFindLayout;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.touch_layout)
    ConstraintLayout touchLayout;
    @BindView(R.id.guan)
    ImageView guan;
    @BindView(R.id.shoushi)
    ImageView shoushi;
    @BindView(R.id.round_name)
    TextView roundName;
    @BindView(R.id.game_over_layout)
    ConstraintLayout gameOverLayout;
    @BindView(R.id.scale_tips_layout)
    ConstraintLayout scale_tips_layout;
    @BindView(R.id.scale_tips_iv)
    ImageView scale_tips_iv;

    /**
     * Play order is the order of this list. The saved round value is an index into it, so
     * inserting or reordering entries shifts the level a returning player resumes at.
     */
    private ArrayList<RoundInfo> roundInfos;
    /**
     * Counts the points found in the current level. addFind maps it to one of the five icons, and
     * a value of 5 ends the level.
     */
    private int findCount = 0;
    /**
     * round indexes roundInfos. jinbi mirrors the coin balance saved in CacheHelper and is written
     * back after every change.
     */
    private int round = 0, jinbi, tipsNum;
    /**
     * Measured in 100 ms ticks, so 1800 ticks give 180 seconds. timeTv shows time / 10, so 1800 is
     * shown as "180s".
     */
    private final int MAX_TIME = 1800;
    /**
     * time is the number of ticks left in the current level. RADIUS is the radius given to every
     * DifferenceInfo, and getTips uses it as the default hint size.
     */
    private int time = MAX_TIME, RADIUS = 5;
    private String path;
    /**
     * Holds the one live timer. startTimer cancels it before making a new one, so two timers never
     * count down the same field.
     */
    private CountDownTimer countDownTimer;
    private ScaleGestureDetector mScaleGesture;
    private SoundPoolHelper soundPoolHelper;
    private CacheHelper cacheHelper;
    private Animation scaleAnim, bigScaleAnim, rotateAnim, scaleMinifyAnim, scaleSlowAnim, downAnim;

    @BindView(R.id.tips1_iv)
    ImageView tips1Iv;
    @BindView(R.id.tips2_iv)
    ImageView tips2Iv;
    @BindView(R.id.cuowu_iv)
    ImageView cuowuIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        cacheHelper = CacheHelper.getInstance(this);
        // An explicit "round" extra picks the level to start at. Without one, play resumes at the
        // highest level saved in the cache.
        round = getIntent().getIntExtra("round", cacheHelper.getRound());
        mScaleGesture = new ScaleGestureDetector(this, this);
        soundPoolHelper = SoundPoolHelper.getInstance(this);
        soundPoolHelper.load();

        // The stored hint count is only displayed. Buying a hint in onViewClicked spends coins and
        // leaves this number unchanged.
        tipsNum = cacheHelper.getTipsNum();
        tipsTv.setText(tipsNum + "");

        // Must run before nextRound, which indexes roundInfos. The list is rebuilt on every
        // onCreate, so the found flags on DifferenceInfo start cleared each time the activity is
        // created.
        initData();
        initView();
        jinbi = cacheHelper.getJinBi();
        jinbiTv.setText("" + jinbi);
        nextRound(round);

        // The pinch-to-zoom hint is shown only once. The flag is saved at once, and message 0
        // hides the hint after three seconds. The cast requires the image's drawable to be an
        // AnimationDrawable.
        if (!cacheHelper.getInit()) {
            scale_tips_layout.setVisibility(View.VISIBLE);
            (( AnimationDrawable ) scale_tips_iv.getDrawable()).start();
            cacheHelper.setInit(true);
            handler.sendEmptyMessageDelayed(0, 3000);
        }

        // 底部Banner广告
        flContainerBottom = findViewById(R.id.fl_container_bottom);
        loadBottomAd();
    }

    @Override
    protected void doInit() {
        // Adds the fullscreen window flag so the game area uses the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        // Every image path below is built from this folder on external storage. Each level uses
        // the files ending in -1 and -2 for the top and bottom picture.
        path = Environment.getExternalStorageDirectory().getPath() + "/FindGame/encodec";
        roundInfos = new ArrayList<>();
        // Every level lists exactly five points. This matches the five icons in addFind and the
        // fifth-find trigger for allFind. Coordinates are on a 0 to 100 scale, as getTips turns
        // them into pixels by dividing by 100.
        roundInfos.add(new RoundInfo("", path + "/A15-1.jpg", path + "/A15-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(94, 50, RADIUS));
                add(new DifferenceInfo(23, 94, RADIUS));
                add(new DifferenceInfo(14, 37, RADIUS));
                add(new DifferenceInfo(56, 10, RADIUS));
                add(new DifferenceInfo(84, 25, RADIUS));
            }
        }));
        // The label shown on screen comes from the list index in nextRound, not from this name
        // string.
        roundInfos.add(new RoundInfo("关卡4", path + "/A13-1.jpg", path + "/A13-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(33, 67, RADIUS));
                add(new DifferenceInfo(16, 62, RADIUS));
                add(new DifferenceInfo(68, 54, RADIUS));
                add(new DifferenceInfo(67, 37, RADIUS));
                add(new DifferenceInfo(31, 26, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡3", path + "/A12-1.jpg", path + "/A12-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(32, 42, RADIUS));
                add(new DifferenceInfo(60, 38, RADIUS));
                add(new DifferenceInfo(62, 85, RADIUS));
                add(new DifferenceInfo(83, 58, RADIUS));
                add(new DifferenceInfo(18, 64, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡5", path + "/A14-1.jpg", path + "/A14-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(90, 30, RADIUS));
                add(new DifferenceInfo(21, 16, RADIUS));
                add(new DifferenceInfo(66, 34, RADIUS));
                add(new DifferenceInfo(10, 45, RADIUS));
                add(new DifferenceInfo(10, 52, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A17-1.jpg", path + "/A17-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(10, 23, RADIUS));
                add(new DifferenceInfo(45, 50, RADIUS));
                add(new DifferenceInfo(21, 61, RADIUS));
                add(new DifferenceInfo(51, 13, RADIUS));
                add(new DifferenceInfo(38, 86, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A18-1.jpg", path + "/A18-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(13, 36, RADIUS));
                add(new DifferenceInfo(46, 42, RADIUS));
                add(new DifferenceInfo(85, 20, RADIUS));
                add(new DifferenceInfo(78, 60, RADIUS));
                add(new DifferenceInfo(10, 88, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A16-1.jpg", path + "/A16-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(47, 88, RADIUS));
                add(new DifferenceInfo(61, 43, RADIUS));
                add(new DifferenceInfo(45, 32, RADIUS));
                add(new DifferenceInfo(19, 56, RADIUS));
                add(new DifferenceInfo(65, 26, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡1", path + "/A10-1.jpg", path + "/A10-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(48, 11, RADIUS));
                add(new DifferenceInfo(75, 29, RADIUS));
                add(new DifferenceInfo(54, 61, RADIUS));
                add(new DifferenceInfo(74, 43, RADIUS));
                add(new DifferenceInfo(17, 83, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡2", path + "/A11-1.jpg", path + "/A11-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(15, 27, RADIUS));
                add(new DifferenceInfo(46, 42, RADIUS));
                add(new DifferenceInfo(71, 56, RADIUS));
                add(new DifferenceInfo(8, 73, RADIUS));
                add(new DifferenceInfo(75, 20, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡1", path + "/A19-1.jpg", path + "/A19-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(19, 82, RADIUS));
                add(new DifferenceInfo(43, 76, RADIUS));
                add(new DifferenceInfo(70, 95, RADIUS));
                add(new DifferenceInfo(77, 53, RADIUS));
                add(new DifferenceInfo(43, 26, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡2", path + "/A20-1.jpg", path + "/A20-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(58, 53, RADIUS));
                add(new DifferenceInfo(78, 36, RADIUS));
                add(new DifferenceInfo(61, 83, RADIUS));
                add(new DifferenceInfo(84, 92, RADIUS));
                add(new DifferenceInfo(31, 50, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡3", path + "/A21-1.jpg", path + "/A21-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(45, 16, RADIUS));
                add(new DifferenceInfo(66, 59, RADIUS));
                add(new DifferenceInfo(12, 60, RADIUS));
                add(new DifferenceInfo(87, 62, RADIUS));
                add(new DifferenceInfo(39, 86, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡4", path + "/A22-1.jpg", path + "/A22-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(45, 33, RADIUS));
                add(new DifferenceInfo(46, 50, RADIUS));
                add(new DifferenceInfo(55, 52, RADIUS));
                add(new DifferenceInfo(45, 90, RADIUS));
                add(new DifferenceInfo(13, 38, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡5", path + "/A23-1.jpg", path + "/A23-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(20, 35, RADIUS));
                add(new DifferenceInfo(40, 18, RADIUS));
                add(new DifferenceInfo(73, 16, RADIUS));
                add(new DifferenceInfo(86, 56, RADIUS));
                add(new DifferenceInfo(82, 77, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A24-1.jpg", path + "/A24-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(55, 35, RADIUS));
                add(new DifferenceInfo(76, 32, RADIUS));
                add(new DifferenceInfo(36, 9, RADIUS));
                add(new DifferenceInfo(17, 74, RADIUS));
                add(new DifferenceInfo(76, 84, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A25-1.jpg", path + "/A25-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(9, 21, RADIUS));
                add(new DifferenceInfo(42, 17, RADIUS));
                add(new DifferenceInfo(19, 86, RADIUS));
                add(new DifferenceInfo(88, 51, RADIUS));
                add(new DifferenceInfo(88, 81, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A26-1.jpg", path + "/A26-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(38, 14, RADIUS));
                add(new DifferenceInfo(12, 87, RADIUS));
                add(new DifferenceInfo(91, 50, RADIUS));
                add(new DifferenceInfo(76, 93, RADIUS));
                add(new DifferenceInfo(36, 51, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/A27-1.jpg", path + "/A27-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(26, 57, RADIUS));
                add(new DifferenceInfo(71, 92, RADIUS));
                add(new DifferenceInfo(49, 48, RADIUS));
                add(new DifferenceInfo(87, 53, RADIUS));
                add(new DifferenceInfo(12, 87, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡1", path + "/C1-1.jpg", path + "/C1-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(57, 21, RADIUS));
                add(new DifferenceInfo(19, 21, RADIUS));
                add(new DifferenceInfo(41, 36, RADIUS));
                add(new DifferenceInfo(69, 72, RADIUS));
                add(new DifferenceInfo(55, 88, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡2", path + "/C2-1.jpg", path + "/C2-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(13, 6, RADIUS));
                add(new DifferenceInfo(7, 51, RADIUS));
                add(new DifferenceInfo(65, 53, RADIUS));
                add(new DifferenceInfo(68, 83, RADIUS));
                add(new DifferenceInfo(90, 88, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡3", path + "/C3-1.jpg", path + "/C3-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(12, 8, RADIUS));
                add(new DifferenceInfo(42, 40, RADIUS));
                add(new DifferenceInfo(43, 70, RADIUS));
                add(new DifferenceInfo(36, 80, RADIUS));
                add(new DifferenceInfo(90, 83, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡4", path + "/C4-1.jpg", path + "/C4-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(73, 18, RADIUS));
                add(new DifferenceInfo(61, 73, RADIUS));
                add(new DifferenceInfo(93, 53, RADIUS));
                add(new DifferenceInfo(27, 63, RADIUS));
                add(new DifferenceInfo(92, 80, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("关卡5", path + "/C5-1.jpg", path + "/C5-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(54, 33, RADIUS));
                add(new DifferenceInfo(40, 77, RADIUS));
                add(new DifferenceInfo(45, 56, RADIUS));
                add(new DifferenceInfo(26, 29, RADIUS));
                add(new DifferenceInfo(88, 7, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/C6-1.jpg", path + "/C6-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(38, 5, RADIUS));
                add(new DifferenceInfo(72, 72, RADIUS));
                add(new DifferenceInfo(91, 90, RADIUS));
                add(new DifferenceInfo(5, 49, RADIUS));
                add(new DifferenceInfo(19, 24, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/C7-1.jpg", path + "/C7-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(67, 91, RADIUS));
                add(new DifferenceInfo(88, 87, RADIUS));
                add(new DifferenceInfo(6, 83, RADIUS));
                add(new DifferenceInfo(89, 66, RADIUS));
                add(new DifferenceInfo(10, 5, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/C8-1.jpg", path + "/C8-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(50, 43, RADIUS));
                add(new DifferenceInfo(81, 10, RADIUS));
                add(new DifferenceInfo(76, 93, RADIUS));
                add(new DifferenceInfo(14, 66, RADIUS));
                add(new DifferenceInfo(25, 16, RADIUS));
            }
        }));
        roundInfos.add(new RoundInfo("", path + "/C9-1.jpg", path + "/C9-2.jpg", new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(29, 25, RADIUS));
                add(new DifferenceInfo(8, 41, RADIUS));
                add(new DifferenceInfo(29, 91, RADIUS));
                add(new DifferenceInfo(84, 21, RADIUS));
                add(new DifferenceInfo(95, 53, RADIUS));
            }
        }));
    }

    private void initView() {
        difference1.setIsTop(true);
        difference1.setDifferenceCallBack(this);

        // One listener takes all touches and sends each event to the scale detector and to both
        // pictures, so both respond to the same gesture.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleGesture.onTouchEvent(event);
                difference1.onTouch(event);
                difference2.onTouch(event);
                // Returning true consumes the DOWN event, so the later MOVE and UP events of the
                // same gesture are also sent here.
                return true;
            }
        });

        // The bar uses the same tick unit as time. It starts full and drops one step per 100 ms
        // tick.
        timeProgress.setMax(MAX_TIME);
        timeProgress.setProgress(MAX_TIME);

        // The animations are loaded once and reused. This is why findFail and getTips set a new
        // listener on the shared instance each time before starting it.
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        bigScaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_big);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
        scaleMinifyAnim = AnimationUtils.loadAnimation(this, R.anim.scale_minify);
        scaleSlowAnim = AnimationUtils.loadAnimation(this, R.anim.scale_slow);
        downAnim = AnimationUtils.loadAnimation(this, R.anim.down);
    }

    @OnClick({R.id.back, R.id.next_round, R.id.tips, R.id.carry_on, R.id.game_over_layout, R.id.all_find_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.next_round:
                allFindLayout.setVisibility(View.GONE);
                // On the last index the level does not advance and only a message is shown. The
                // completion panel is still hidden.
                if (round >= roundInfos.size() - 1) {
                    Toast.makeText(MainActivity.this, "恭喜你，已经通关了！敬请留意后续更新！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                round++;
                // The reward is paid only the first time a level beyond the saved progress is
                // reached. Replaying earlier levels earns nothing and never lowers the saved
                // round.
                if (round > cacheHelper.getRound()) {
                    cacheHelper.setRound(round);
                    // The reward reads time before nextRound resets it, so it scales with the time
                    // left. For example, 900 of 1800 ticks left gives 0.5 × 200 = 100 coins, and a
                    // full bar gives 200.
                    jinbi = (int) (jinbi + time * 1.0f / MAX_TIME * 200);
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText(jinbi + "");
                    jinbiTv.startAnimation(bigScaleAnim);
                    soundPoolHelper.play(soundPoolHelper.jinbiJia);
                }
                nextRound(round);
                break;
            case R.id.tips:
                // A hint costs 200 coins. The coins are taken before getTips runs, and getTips
                // returns without showing anything once every point is found.
                if (jinbi >= 200) {
                    jinbi -= 200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText(jinbi + "");
                    jinbiTv.startAnimation(bigScaleAnim);
                    getTips();
                } else {
                    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
                    // The handler handles the message passed here by adding 200 coins.
                    requestVideoAd(handler, Contants.MSG_VIDEO_AD_COMPLETE);
                }
                break;
            case R.id.carry_on:
                // Continuing after game over refills the clock to the full 1800 ticks. The points
                // already found and findCount are kept.
                gameOverLayout.setVisibility(View.GONE);
                time = MAX_TIME;
                startTimer(time);
                break;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        difference1.onScale(detector);
        difference2.onScale(detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        difference1.onScaleBegin(detector);
        difference2.onScaleBegin(detector);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer leaves the remaining ticks in time. onResume starts a new timer from
        // that value.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayVoice.playVoice(this, R.raw.bgm10);
        // The timer is null only before the first level starts. It goes on only while a level is
        // played: once its five points are found (also after the last level's toast) or behind
        // the game-over panel it stays stopped.
        if (countDownTimer != null && findCount < 5
                && gameOverLayout.getVisibility() != View.VISIBLE) {
            startTimer(time);
        }
    }

    /**
     * Message 0 hides the zoom hint after its delay. MSG_VIDEO_AD_COMPLETE adds 200 coins, saves
     * them and plays the coin sound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    scale_tips_layout.setVisibility(View.GONE);
                    break;
                case Contants.MSG_VIDEO_AD_COMPLETE:
                    jinbi += 200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText(jinbi + "");
                    jinbiTv.startAnimation(bigScaleAnim);
                    soundPoolHelper.play(soundPoolHelper.jinbiJia);
                    break;
            }
        }
    };

    @Override
    public void checkFind(int x, int y, boolean isTop, int viewX, int viewY) {
        Log.i(TAG, "checkFind x:" + x + ", y:" + y);
        boolean result = false;
        for (DifferenceInfo differenceInfo : roundInfos.get(round).getDifferenceInfos()) {
            // Points already found are skipped, so tapping the same spot twice cannot count a
            // point twice.
            if (differenceInfo.isDraw())
                continue;
            if (differenceInfo.onClick(x, y)) {
                difference1.addDifferenceToBitmap(differenceInfo);
                difference2.addDifferenceToBitmap(differenceInfo);
                // The flag is set after drawing on both views. getTips and later checks use it to
                // skip this point.
                differenceInfo.setDraw(true);
                addFind();
                result = true;
                break;
            }
        }
        // A miss is reported only after every unfound point has been tested.
        if (!result) {
            findFail(viewX, viewY, 7, isTop);
        }
    }

    private void findFail(int x, int y, int percent, boolean isTop) {
        // A miss costs 100 ticks, which is ten seconds. The next onTick shows the lower value. If
        // time drops to 0 or below, that tick triggers gameOver.
        time -= 100;
        int layoutWidth = touchLayout.getWidth();
        // The cross is a square sized as a percentage of the layout width. With a width of 1000
        // and percent 7 it is 70 px, and the margins subtract 35 to centre it on the tap.
        ConstraintLayout.LayoutParams pl = new ConstraintLayout.
                LayoutParams(layoutWidth * percent / 100, layoutWidth * percent / 100);
        pl.leftToLeft = R.id.difference1;
        // The marker is placed on the picture that was tapped, measured from that picture's
        // top-left corner.
        if (isTop)
            pl.topToTop = R.id.difference1;
        else
            pl.topToTop = R.id.difference2;
        pl.setMargins(x - pl.width / 2,
                y - pl.width / 2, 0,
                0);
        cuowuIv.setLayoutParams(pl);
        cuowuIv.setVisibility(View.VISIBLE);
        // The listener hides the cross once the shrink animation ends, so each miss shows one
        // short-lived marker.
        scaleMinifyAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cuowuIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cuowuIv.startAnimation(scaleMinifyAnim);
        soundPoolHelper.play(soundPoolHelper.errorId);
    }

    private void nextRound(int round) {
        resetFind();
        // Resets the clock before startTimer so each level starts with the full 180 seconds.
        time = MAX_TIME;
        difference1.setData(roundInfos.get(round));
        difference2.setData(roundInfos.get(round));
        timeProgress.setProgress(time);
        timeTv.setText(time / 10 + "s");
        // The label is the 1-based index, so round 0 is shown as level 1.
        roundName.setText("关卡" + (round + 1));
        startTimer(time);
    }

    /**
     * Clears only the counter and icons. The found flags live on the DifferenceInfo objects in
     * roundInfos.
     */
    private void resetFind() {
        findCount = 0;
        img1.setSelected(false);
        img2.setSelected(false);
        img3.setSelected(false);
        img4.setSelected(false);
        img5.setSelected(false);
    }

    private void addFind() {
        findCount++;
        ImageView imageView;
        // The counter is incremented first, so a value of 1 falls to the default case and lights
        // img1.
        switch (findCount) {

            case 2:
                imageView = img2;
                break;
            case 3:
                imageView = img3;
                break;
            case 4:
                imageView = img4;
                break;
            case 5:
                imageView = img5;
                // allFind runs before the fifth icon is lit, so the completion panel appears in
                // the same call.
                allFind();
                break;
            default:
                imageView = img1;
        }
        imageView.setSelected(true);
        imageView.startAnimation(scaleAnim);
        soundPoolHelper.play(soundPoolHelper.findId);
    }

    private void allFind() {
        allFindLayout.setVisibility(View.VISIBLE);
        guan.startAnimation(rotateAnim);
        shoushi.startAnimation(bigScaleAnim);
        // Stopping the timer keeps the time left for the reward computed when next_round is
        // pressed.
        countDownTimer.cancel();
        soundPoolHelper.play(soundPoolHelper.nextRoundId);
    }

    private void startTimer(int time) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The parameter is in ticks and the duration is in milliseconds. For example, 1800 ticks
        // give 180000 ms with a tick every 100 ms.
        countDownTimer = new CountDownTimer(time * 100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer decrements the field time, not the parameter it was started with. This
                // way the penalties from findFail, which also change the field, shorten the run.
                MainActivity.this.time--;
                timeProgress.setProgress(MainActivity.this.time);
                timeTv.setText(MainActivity.this.time / 10 + "s");
                // Ends the game as soon as the ticks run out, even if findFail has pushed the
                // count down ahead of the timer's own end.
                if (MainActivity.this.time <= 0) {
                    countDownTimer.cancel();
                    gameOver();
                }
            }

            @Override
            public void onFinish() {
                // Also reached when the full duration passes without time hitting 0 in onTick.
                gameOver();
            }
        };
        countDownTimer.start();
    }

    private void gameOver() {
        gameOverLayout.startAnimation(downAnim);
        gameOverLayout.setVisibility(View.VISIBLE);
        soundPoolHelper.play(soundPoolHelper.gameOverId);

        // Losing costs 10 coins, and the balance is clamped so it never goes below zero.
        jinbi -= 10;
        if (jinbi < 0)
            jinbi = 0;
        cacheHelper.setJinBi(jinbi);
        jinbiTv.setText(jinbi + "");
        jinbiTv.startAnimation(bigScaleAnim);
    }

    private void getTips() {
        // The -1 values remain only when every point is already found. The check below then
        // returns early.
        int x = -1, y = -1, r = RADIUS;
        for (DifferenceInfo differenceInfo : roundInfos.get(round).getDifferenceInfos()) {
            Log.i(TAG, "getTips differenceInfo " + differenceInfo.toString());
            if (differenceInfo.isDraw())
                continue;
            // Takes the first unfound point in list order, so repeated hints go through the points
            // in the order initData lists them.
            x = differenceInfo.getX();
            y = differenceInfo.getY();
            r = differenceInfo.getRadius();
            break;
        }

        if (x < 0 && y < 0)
            return;

        soundPoolHelper.play(soundPoolHelper.tipsId);
        difference1.reset();
        difference2.reset();
        int layoutWidth = touchLayout.getWidth();
        int layoutHeight = touchLayout.getHeight();
        // The size is r × width / 50, which is the diameter as a percentage of the width. For
        // example, r = 5 and a width of 1000 give 100 px.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.
                LayoutParams(r * layoutWidth / 50, r * layoutWidth / 50);
        lp.leftToLeft = R.id.difference1;
        lp.topToTop = R.id.difference1;
        // x is a percentage of the full width, but y is a percentage of half the layout height.
        // For example, y = 50 with a height of 1600 gives a top margin of 400 − 50.
        lp.setMargins(x * layoutWidth / 100 - lp.width / 2,
                y * layoutHeight / 200 - lp.width / 2, 0, 0);
        tips1Iv.setLayoutParams(lp);
        tips1Iv.setVisibility(View.VISIBLE);

        lp = new ConstraintLayout.
                LayoutParams(r * layoutWidth / 50, r * layoutWidth / 50);
        lp.leftToLeft = R.id.difference1;
        // The second outline uses the same offsets but is anchored to the top of the lower
        // picture, so it covers the same spot in both pictures.
        lp.topToTop = R.id.difference2;
        lp.setMargins(x * layoutWidth / 100 - lp.width / 2,
                y * layoutHeight / 200 - lp.width / 2, 0, 0);
        tips2Iv.setLayoutParams(lp);
        tips2Iv.setVisibility(View.VISIBLE);
        // One listener on the shared animation hides both outlines when it ends.
        scaleSlowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tips1Iv.setVisibility(View.GONE);
                tips2Iv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both outlines run the same Animation instance, so they scale together.
        tips2Iv.startAnimation(scaleSlowAnim);
        tips1Iv.startAnimation(scaleSlowAnim);
    }

}
