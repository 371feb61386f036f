/*
 * Runs one spot-the-difference round at a time. initData builds a fixed list of rounds, each with
 * a picture file, four pairs of drawable ids and four DifferenceInfo targets, and nextRound loads
 * the current index into the DifferenceView and starts a 60-second countdown. Touches on
 * touchLayout go to both a ScaleGestureDetector and DifferenceView, which calls back checkFind. A
 * hit marks that target as drawn and flies its image to the matching thumbnail, and the fourth hit
 * shows the round-complete layout; a miss shows an error marker and takes five seconds off. The
 * fields time, round, findCount and jinbi are shared by the click handler, the timer and the
 * callbacks, and jinbi is written through to CacheHelper on every change.
 */
package com.example.myapplication.activity;

import android.animation.ValueAnimator;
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
import com.example.myapplication.FindRoundInfo;
import com.example.myapplication.PlayVoice;
import com.example.myapplication.R;
import com.example.myapplication.SoundPoolHelper;

import java.util.ArrayList;

/**
 * @description: 找找茬
 */
public class FindActivity extends AdBaseActivity implements ScaleGestureDetector.OnScaleGestureListener, DifferenceView.DifferenceCallBack {

    /**
     * The four thumbnails img1 to img4 (img1 is bound further down) each stand for one target. The
     * i-th DifferenceInfo of a round switches the i-th thumbnail from its [i][0] drawable to its
     * [i][1] drawable.
     */
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    /**
     * Shows the round picture and reports taps through checkFind. This activity relies on its
     * setData, resetByXY, getScale, getTrans and addDifferenceToBitmap calls.
     */
    @BindView(R.id.difference)
    DifferenceView difference;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    /**
     * Displays jinbi. Every path that changes jinbi also rewrites this text and plays bigScaleAnim
     * on it.
     */
    @BindView(R.id.jinbi_tv)
    TextView jinbiTv;
    /**
     * Shown by gameOver when the countdown runs out. The carry_on button hides it and restarts a
     * full timer.
     */
    @BindView(R.id.game_over_layout)
    ConstraintLayout gameOverLayout;

    /**
     * Tutorial overlay shown only while CacheHelper.getInit() is false. Handler message 0 hides it
     * after three seconds.
     */
    @BindView(R.id.scale_tips_layout)
    ConstraintLayout scale_tips_layout;
    @BindView(R.id.scale_tips_iv)
    ImageView scale_tips_iv;

    /**
     * Receives all touch input for the picture area. Its width sizes the miss and hint markers,
     * and its Y offset is added to the start point of the fly animation.
     */
    @BindView(R.id.touch_layout)
    ConstraintLayout touchLayout;
    /**
     * Temporary image that flies from the tap point to a thumbnail in startAnimatorSet. It is
     * hidden at the end of each flight and again in resetFind.
     */
    @BindView(R.id.find_anim)
    ImageView find_anim;
    /**
     * Max and progress are both counted in 100 ms ticks, the same unit as the time field.
     */
    @BindView(R.id.time_progress)
    RoundCornerProgressBar timeProgress;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.round_name)
    TextView roundName;
    @BindView(R.id.img1)
    ImageView img1;

    /**
     * Miss marker, positioned at the tap by findFail and hidden when scaleMinifyAnim ends.
     */
    @BindView(R.id.cuowu_iv)
    ImageView cuowuIv;

    /**
     * Round-complete layout shown by allFind. The next_round button hides it.
     */
    @BindView(R.id.all_find_layout)
    ConstraintLayout allFindLayout;
    @BindView(R.id.guan)
    ImageView guan;
    @BindView(R.id.shoushi)
    ImageView shoushi;
    /**
     * Hint marker placed over the next undrawn target by getTips and hidden when scaleSlowAnim
     * ends.
     */
    @BindView(R.id.tips1_iv)
    ImageView tips1Iv;

    private final String TAG = "MainActivity";

    private ScaleGestureDetector mScaleGesture;

    /**
     * Directory on external storage that holds the round pictures. initData prefixes it to each
     * file name.
     */
    private String path;
    /**
     * Every round in play order, indexed by round. It must be filled before nextRound is first
     * called.
     */
    private ArrayList<FindRoundInfo> roundInfos;

    /**
     * Index of the current round in roundInfos. It starts from the intent extra or from the stored
     * furthest round.
     */
    private int round = 0;
    private int tipsNum;
    /**
     * Round length in timer ticks. 600 ticks of 100 ms each is 60 seconds, so time / 10 gives
     * whole seconds: 455 ticks shows as 45s.
     */
    private final int MAX_TIME = 60*10;
    /**
     * Remaining ticks of the current round. onTick lowers it by one and findFail by 50, while
     * nextRound and carry_on reset it to MAX_TIME. next_round reads it to scale the reward.
     */
    private int time = MAX_TIME;
    /**
     * Only one timer is held at a time. startTimer cancels the old one before replacing it, so two
     * timers never both lower time.
     */
    private CountDownTimer countDownTimer;

    private SoundPoolHelper soundPoolHelper;

    /**
     * All six are loaded once in initView and then restarted as needed. scaleMinifyAnim and
     * scaleSlowAnim get a new listener each time they are started, which replaces the previous
     * one.
     */
    private Animation scaleAnim, bigScaleAnim, rotateAnim,scaleMinifyAnim,scaleSlowAnim,downAnim;
    private CacheHelper cacheHelper;

    /**
     * In-memory copy of the stored jinbi balance, read in onCreate. Each change is saved with
     * cacheHelper.setJinBi so the two stay equal.
     */
    private int jinbi;
    /**
     * The most recent fly animation. It is kept so resetFind can stop it and drop its listener
     * before the thumbnails are reset.
     */
    ValueAnimator mValueAnimator;
    /**
     * Hit radius passed to every DifferenceInfo, in the same 0-100 units as its x and y. getTips
     * reads it back to size the hint marker.
     */
    private int RADIUS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        // Every @BindView field is null until ButterKnife.bind runs, so binding must come before
        // any view access below.
        ButterKnife.bind(this);

        cacheHelper = CacheHelper.getInstance(this);
        // Starts at the round passed in the "round" extra. getIntExtra falls back to the stored
        // furthest round when the extra is absent.
        round = getIntent().getIntExtra("round",cacheHelper.getFindRound());
        mScaleGesture = new ScaleGestureDetector(this, this);
        soundPoolHelper = SoundPoolHelper.getInstance(this);
        // Loads the shared SoundPoolHelper before any play call made by hits, misses or timer
        // events.
        soundPoolHelper.load();

        tipsNum = cacheHelper.getTipsNum();
        tipsTv.setText(tipsNum+"");

        // Order matters here. initData must run before nextRound, which indexes roundInfos, and
        // initView must run before it so the progress bar max is set before nextRound sets the
        // progress and the animations exist before any event uses them.
        initData();
        initView();
        jinbi = cacheHelper.getJinBi();
        jinbiTv.setText(jinbi+"");
        // Loads the starting round and starts its countdown. From here on countDownTimer is
        // non-null, which onResume checks before restarting it.
        nextRound(round);

        // First launch only. The cast below requires scale_tips_iv's drawable to be an
        // AnimationDrawable.
        if(!cacheHelper.getInit()){
            scale_tips_layout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) scale_tips_iv.getDrawable()).start();
            cacheHelper.setInit(true);
            // setInit(true) keeps the overlay from showing on later launches, and message 0 hides
            // it three seconds from now.
            handler.sendEmptyMessageDelayed(0,3000);
        }
        flContainerBottom = findViewById(R.id.fl_container_bottom);
        loadBottomAd();
    }

    @Override
    protected void doInit() {
        // Adds the fullscreen window flag for this activity's window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Here that is the
     * thread building the activity, so handleMessage can update views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    scale_tips_layout.setVisibility(View.GONE);
                    break;
                // MSG_VIDEO_AD_COMPLETE is the value handed to requestVideoAd in the tips branch. It
                // credits 200 jinbi, saves the balance and animates the counter.
                case Contants.MSG_VIDEO_AD_COMPLETE:
                    jinbi = jinbi+200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText(jinbi+"");
                    jinbiTv.startAnimation(bigScaleAnim);
                    soundPoolHelper.play(soundPoolHelper.jinbiJia);
                    break;
            }
        }
    };

    /**
     * description: 初始化数据
     */
    private void initData() {
        // External storage root plus a fixed folder. Each round's picture is a file name appended
        // to this path.
        path = Environment.getExternalStorageDirectory().getPath() + "/FindGame/encodec";
        roundInfos = new ArrayList<>();
        // Each round holds a label, a picture file, four {not found, found} drawable id pairs and
        // four DifferenceInfo targets. Pairs and targets must line up and number exactly four:
        // resetFind reads rows 0 to 3, findByIndex maps target i to img(i+1) and row i, and a
        // round ends when findCount reaches 4. Each target list is an anonymous ArrayList subclass
        // whose instance initializer adds the entries, which is why RADIUS can be read inside it.
        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/ZD1-1.jpg",
                new int[][]{
                        {R.drawable.dongxi1, R.drawable.dongxi1_pre},
                        {R.drawable.dongxi2, R.drawable.dongxi2_pre},
                        {R.drawable.dongxi3, R.drawable.dongxi3_pre},
                        {R.drawable.dongxi4, R.drawable.dongxi4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                // Targets are x, y and radius in 0-100 units of the picture. List order decides
                // which thumbnail a target reveals, so (93, 61) here turns img1 from dongxi1 to
                // dongxi1_pre.
                add(new DifferenceInfo(93,61,RADIUS));
                add(new DifferenceInfo(67,62,RADIUS));
                add(new DifferenceInfo(10,35,RADIUS));
                add(new DifferenceInfo(55,79,RADIUS));
            }
        }));


        // Same layout as the first round, with picture files named b<n>_big1 and drawables b<n>_1
        // to b<n>_4 with _pre variants. The stored label is identical for every round; nextRound
        // builds the displayed round name from the index.
        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b2_big1.png",
                new int[][]{
                        {R.drawable.b2_1, R.drawable.b2_1_pre},
                        {R.drawable.b2_2, R.drawable.b2_2_pre},
                        {R.drawable.b2_3, R.drawable.b2_3_pre},
                        {R.drawable.b2_4, R.drawable.b2_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(85,85,RADIUS));
                add(new DifferenceInfo(54,5,RADIUS));
                add(new DifferenceInfo(17,84,RADIUS));
                add(new DifferenceInfo(53,32,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b3_big1.png",
                new int[][]{
                        {R.drawable.b3_1, R.drawable.b3_1_pre},
                        {R.drawable.b3_2, R.drawable.b3_2_pre},
                        {R.drawable.b3_3, R.drawable.b3_3_pre},
                        {R.drawable.b3_4, R.drawable.b3_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(88,75,RADIUS));
                add(new DifferenceInfo(65,34,RADIUS));
                add(new DifferenceInfo(28,67,RADIUS));
                add(new DifferenceInfo(86,54,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b4_big1.png",
                new int[][]{
                        {R.drawable.b4_1, R.drawable.b4_1_pre},
                        {R.drawable.b4_2, R.drawable.b4_2_pre},
                        {R.drawable.b4_3, R.drawable.b4_3_pre},
                        {R.drawable.b4_4, R.drawable.b4_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(43,28,RADIUS));
                add(new DifferenceInfo(74,78,RADIUS));
                add(new DifferenceInfo(12,49,RADIUS));
                add(new DifferenceInfo(88,5,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b5_big1.png",
                new int[][]{
                        {R.drawable.b5_1, R.drawable.b5_1_pre},
                        {R.drawable.b5_2, R.drawable.b5_2_pre},
                        {R.drawable.b5_3, R.drawable.b5_3_pre},
                        {R.drawable.b5_4, R.drawable.b5_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(29,78,RADIUS));
                add(new DifferenceInfo(7,63,RADIUS));
                add(new DifferenceInfo(21,40,RADIUS));
                add(new DifferenceInfo(72,52,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b6_big1.png",
                new int[][]{
                        {R.drawable.b6_1, R.drawable.b6_1_pre},
                        {R.drawable.b6_2, R.drawable.b6_2_pre},
                        {R.drawable.b6_3, R.drawable.b6_3_pre},
                        {R.drawable.b6_4, R.drawable.b6_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(47,33,RADIUS));
                add(new DifferenceInfo(94,76,RADIUS));
                add(new DifferenceInfo(14,9,RADIUS));
                add(new DifferenceInfo(7,50,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b7_big1.png",
                new int[][]{
                        {R.drawable.b7_1, R.drawable.b7_1_pre},
                        {R.drawable.b7_2, R.drawable.b7_2_pre},
                        {R.drawable.b7_3, R.drawable.b7_3_pre},
                        {R.drawable.b7_4, R.drawable.b7_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(19,52,RADIUS));
                add(new DifferenceInfo(76,65,RADIUS));
                add(new DifferenceInfo(88,37,RADIUS));
                add(new DifferenceInfo(90,19,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b8_big1.png",
                new int[][]{
                        {R.drawable.b8_1, R.drawable.b8_1_pre},
                        {R.drawable.b8_2, R.drawable.b8_2_pre},
                        {R.drawable.b8_3, R.drawable.b8_3_pre},
                        {R.drawable.b8_4, R.drawable.b8_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(89,58,RADIUS));
                add(new DifferenceInfo(9,33,RADIUS));
                add(new DifferenceInfo(31,85,RADIUS));
                add(new DifferenceInfo(94,90,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b9_big1.png",
                new int[][]{
                        {R.drawable.b9_1, R.drawable.b9_1_pre},
                        {R.drawable.b9_2, R.drawable.b9_2_pre},
                        {R.drawable.b9_3, R.drawable.b9_3_pre},
                        {R.drawable.b9_4, R.drawable.b9_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(38,23,RADIUS));
                add(new DifferenceInfo(28,41,RADIUS));
                add(new DifferenceInfo(89,71,RADIUS));
                add(new DifferenceInfo(11,83,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b10_big1.png",
                new int[][]{
                        {R.drawable.b10_1, R.drawable.b10_1_pre},
                        {R.drawable.b10_2, R.drawable.b10_2_pre},
                        {R.drawable.b10_3, R.drawable.b10_3_pre},
                        {R.drawable.b10_4, R.drawable.b10_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(5,12,RADIUS));
                add(new DifferenceInfo(62,82,RADIUS));
                add(new DifferenceInfo(21,60,RADIUS));
                add(new DifferenceInfo(38,41,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b11_big1.png",
                new int[][]{
                        {R.drawable.b11_1, R.drawable.b11_1_pre},
                        {R.drawable.b11_2, R.drawable.b11_2_pre},
                        {R.drawable.b11_3, R.drawable.b11_3_pre},
                        {R.drawable.b11_4, R.drawable.b11_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(94,89,RADIUS));
                add(new DifferenceInfo(65,56,RADIUS));
                add(new DifferenceInfo(8,49,RADIUS));
                add(new DifferenceInfo(13,89,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b12_big1.png",
                new int[][]{
                        {R.drawable.b12_1, R.drawable.b12_1_pre},
                        {R.drawable.b12_2, R.drawable.b12_2_pre},
                        {R.drawable.b12_3, R.drawable.b12_3_pre},
                        {R.drawable.b12_4, R.drawable.b12_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(7,43,RADIUS));
                add(new DifferenceInfo(16,88,RADIUS));
                add(new DifferenceInfo(73,57,RADIUS));
                add(new DifferenceInfo(90,82,RADIUS));
            }
        }));

        // From here the pictures are .jpg rather than .png. The extension must match the file in
        // the storage folder.
        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b13_big1.jpg",
                new int[][]{
                        {R.drawable.b13_1, R.drawable.b13_1_pre},
                        {R.drawable.b13_2, R.drawable.b13_2_pre},
                        {R.drawable.b13_3, R.drawable.b13_3_pre},
                        {R.drawable.b13_4, R.drawable.b13_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(86,79,RADIUS));
                add(new DifferenceInfo(6,30,RADIUS));
                add(new DifferenceInfo(41,11,RADIUS));
                add(new DifferenceInfo(75,8,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b14_big1.jpg",
                new int[][]{
                        {R.drawable.b14_1, R.drawable.b14_1_pre},
                        {R.drawable.b14_2, R.drawable.b14_2_pre},
                        {R.drawable.b14_3, R.drawable.b14_3_pre},
                        {R.drawable.b14_4, R.drawable.b14_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(86,46,RADIUS));
                add(new DifferenceInfo(88 ,73,RADIUS));
                add(new DifferenceInfo(50,96,RADIUS));
                add(new DifferenceInfo(88,19,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b15_big1.jpg",
                new int[][]{
                        {R.drawable.b15_1, R.drawable.b15_1_pre},
                        {R.drawable.b15_2, R.drawable.b15_2_pre},
                        {R.drawable.b15_3, R.drawable.b15_3_pre},
                        {R.drawable.b15_4, R.drawable.b15_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(40,26,RADIUS));
                add(new DifferenceInfo(89,78,RADIUS));
                add(new DifferenceInfo(82,32,RADIUS));
                add(new DifferenceInfo(42,56,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b16_big1.jpg",
                new int[][]{
                        {R.drawable.b16_1, R.drawable.b16_1_pre},
                        {R.drawable.b16_2, R.drawable.b16_2_pre},
                        {R.drawable.b16_3, R.drawable.b16_3_pre},
                        {R.drawable.b16_4, R.drawable.b16_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(27,29,RADIUS));
                add(new DifferenceInfo(85,45,RADIUS));
                add(new DifferenceInfo(8,74,RADIUS));
                add(new DifferenceInfo(5,47,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b17_big1.jpg",
                new int[][]{
                        {R.drawable.b17_1, R.drawable.b17_1_pre},
                        {R.drawable.b17_2, R.drawable.b17_2_pre},
                        {R.drawable.b17_3, R.drawable.b17_3_pre},
                        {R.drawable.b17_4, R.drawable.b17_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(35,34,RADIUS));
                add(new DifferenceInfo(6,61,RADIUS));
                add(new DifferenceInfo(75,39,RADIUS));
                add(new DifferenceInfo(86,89,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b18_big1.jpg",
                new int[][]{
                        {R.drawable.b18_1, R.drawable.b18_1_pre},
                        {R.drawable.b18_2, R.drawable.b18_2_pre},
                        {R.drawable.b18_3, R.drawable.b18_3_pre},
                        {R.drawable.b18_4, R.drawable.b18_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(64,50,RADIUS));
                add(new DifferenceInfo(12,89,RADIUS));
                add(new DifferenceInfo(89,78,RADIUS));
                add(new DifferenceInfo(20,34,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b19_big1.jpg",
                new int[][]{
                        {R.drawable.b19_1, R.drawable.b19_1_pre},
                        {R.drawable.b19_2, R.drawable.b19_2_pre},
                        {R.drawable.b19_3, R.drawable.b19_3_pre},
                        {R.drawable.b19_4, R.drawable.b19_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(18,65,RADIUS));
                add(new DifferenceInfo(95,69,RADIUS));
                add(new DifferenceInfo(25,82,RADIUS));
                add(new DifferenceInfo(10,37,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b20_big1.jpg",
                new int[][]{
                        {R.drawable.b20_1, R.drawable.b20_1_pre},
                        {R.drawable.b20_2, R.drawable.b20_2_pre},
                        {R.drawable.b20_3, R.drawable.b20_3_pre},
                        {R.drawable.b20_4, R.drawable.b20_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(21,62,RADIUS));
                add(new DifferenceInfo(41,49,RADIUS));
                add(new DifferenceInfo(94,40,RADIUS));
                add(new DifferenceInfo(31,31,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b21_big1.jpg",
                new int[][]{
                        {R.drawable.b21_1, R.drawable.b21_1_pre},
                        {R.drawable.b21_2, R.drawable.b21_2_pre},
                        {R.drawable.b21_3, R.drawable.b21_3_pre},
                        {R.drawable.b21_4, R.drawable.b21_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(18,44,RADIUS));
                add(new DifferenceInfo(79,84,RADIUS));
                add(new DifferenceInfo(85,66,RADIUS));
                add(new DifferenceInfo(6,76,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b22_big1.jpg",
                new int[][]{
                        {R.drawable.b22_1, R.drawable.b22_1_pre},
                        {R.drawable.b22_2, R.drawable.b22_2_pre},
                        {R.drawable.b22_3, R.drawable.b22_3_pre},
                        {R.drawable.b22_4, R.drawable.b22_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(30,80,RADIUS));
                add(new DifferenceInfo(30,45,RADIUS));
                add(new DifferenceInfo(25,12,RADIUS));
                add(new DifferenceInfo(92,7,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b23_big1.jpg",
                new int[][]{
                        {R.drawable.b23_1, R.drawable.b23_1_pre},
                        {R.drawable.b23_2, R.drawable.b23_2_pre},
                        {R.drawable.b23_3, R.drawable.b23_3_pre},
                        {R.drawable.b23_4, R.drawable.b23_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(92,50,RADIUS));
                add(new DifferenceInfo(83,37,RADIUS));
                add(new DifferenceInfo(34,59,RADIUS));
                add(new DifferenceInfo(56,33,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b24_big1.jpg",
                new int[][]{
                        {R.drawable.b24_1, R.drawable.b24_1_pre},
                        {R.drawable.b24_2, R.drawable.b24_2_pre},
                        {R.drawable.b24_3, R.drawable.b24_3_pre},
                        {R.drawable.b24_4, R.drawable.b24_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(5,43,RADIUS));
                add(new DifferenceInfo(86,35,RADIUS));
                add(new DifferenceInfo(91,83,RADIUS));
                add(new DifferenceInfo(32,80,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b25_big1.jpg",
                new int[][]{
                        {R.drawable.b25_1, R.drawable.b25_1_pre},
                        {R.drawable.b25_2, R.drawable.b25_2_pre},
                        {R.drawable.b25_3, R.drawable.b25_3_pre},
                        {R.drawable.b25_4, R.drawable.b25_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(73,78,RADIUS));
                add(new DifferenceInfo(76,35,RADIUS));
                add(new DifferenceInfo(37,40,RADIUS));
                add(new DifferenceInfo(19,64,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b26_big1.jpg",
                new int[][]{
                        {R.drawable.b26_1, R.drawable.b26_1_pre},
                        {R.drawable.b26_2, R.drawable.b26_2_pre},
                        {R.drawable.b26_3, R.drawable.b26_3_pre},
                        {R.drawable.b26_4, R.drawable.b26_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(66,61,RADIUS));
                add(new DifferenceInfo(88,20,RADIUS));
                add(new DifferenceInfo(31,72,RADIUS));
                add(new DifferenceInfo(94,77,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b27_big1.jpg",
                new int[][]{
                        {R.drawable.b27_1, R.drawable.b27_1_pre},
                        {R.drawable.b27_2, R.drawable.b27_2_pre},
                        {R.drawable.b27_3, R.drawable.b27_3_pre},
                        {R.drawable.b27_4, R.drawable.b27_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(62,54,RADIUS));
                add(new DifferenceInfo(92,7,RADIUS));
                add(new DifferenceInfo(72,38,RADIUS));
                add(new DifferenceInfo(18,78,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b28_big1.jpg",
                new int[][]{
                        {R.drawable.b28_1, R.drawable.b28_1_pre},
                        {R.drawable.b28_2, R.drawable.b28_2_pre},
                        {R.drawable.b28_3, R.drawable.b28_3_pre},
                        {R.drawable.b28_4, R.drawable.b28_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(70,65,RADIUS));
                add(new DifferenceInfo(92,50,RADIUS));
                add(new DifferenceInfo(15,6,RADIUS));
                add(new DifferenceInfo(4,47,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b29_big1.jpg",
                new int[][]{
                        {R.drawable.b29_1, R.drawable.b29_1_pre},
                        {R.drawable.b29_2, R.drawable.b29_2_pre},
                        {R.drawable.b29_3, R.drawable.b29_3_pre},
                        {R.drawable.b29_4, R.drawable.b29_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(11,93,RADIUS));
                add(new DifferenceInfo(85,43,RADIUS));
                add(new DifferenceInfo(36,25,RADIUS));
                add(new DifferenceInfo(68,8,RADIUS));
            }
        }));

        roundInfos.add(new FindRoundInfo(
                "关卡1",
                path + "/b30_big1.jpg",
                new int[][]{
                        {R.drawable.b30_1, R.drawable.b30_1_pre},
                        {R.drawable.b30_2, R.drawable.b30_2_pre},
                        {R.drawable.b30_3, R.drawable.b30_3_pre},
                        {R.drawable.b30_4, R.drawable.b30_4_pre}
                }, new ArrayList<DifferenceInfo>() {
            {
                add(new DifferenceInfo(88,66,RADIUS));
                add(new DifferenceInfo(23,25,RADIUS));
                add(new DifferenceInfo(28,71,RADIUS));
                // Thirty rounds in total, so round runs from 0 to 29 and next_round stops
                // advancing at 29.
                add(new DifferenceInfo(43,43,RADIUS));
            }
        }));
    }

    /**
     * description:初始化view
     */
    private void initView() {
        // Both settings must be in place before nextRound calls setData and touches start
        // arriving, because hits and misses reach this activity through the checkFind callback.
        difference.setIsTop(true);
        difference.setDifferenceCallBack(this);

        // Every event goes to both the scale detector and DifferenceView, so pinches and taps are
        // read from the same stream. Returning true consumes ACTION_DOWN, which Android requires
        // before it delivers the rest of the gesture to this listener.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleGesture.onTouchEvent(event);
                difference.onTouch(event);
                return true;
            }
        });

        // A full bar equals MAX_TIME ticks, and each onTick then lowers the progress by one.
        timeProgress.setMax(MAX_TIME);
        timeProgress.setProgress(MAX_TIME);

        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        bigScaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_big);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
        scaleMinifyAnim = AnimationUtils.loadAnimation(this, R.anim.scale_minify);
        scaleSlowAnim = AnimationUtils.loadAnimation(this, R.anim.scale_slow);
        downAnim = AnimationUtils.loadAnimation(this, R.anim.down);

    }

    /**
     * Handles the back, continue, next-round and hint buttons.
     */
    @OnClick({R.id.back, R.id.carry_on,R.id.next_round, R.id.tips_tv,R.id.game_over_layout,R.id.tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.carry_on:
                // Continue grants a full MAX_TIME again but stays on the same round, keeping the
                // targets already found.
                gameOverLayout.setVisibility(View.GONE);
                time = MAX_TIME;
                startTimer(time);
                break;
            case R.id.next_round:
                allFindLayout.setVisibility(View.GONE);
                // Advances only while a later round exists. At the last index a toast is shown and
                // round stays where it is.
                if(round<roundInfos.size()-1){
                    round ++;
                    // Rewards only the first clear of a round. Clearing a round below the stored
                    // furthest one advances without any jinbi.
                    if(round > cacheHelper.getFindRound()){
                        cacheHelper.setFindRound(round);

                        // The reward scales with the ticks left from the finished round, read
                        // before nextRound resets time. With 300 of 600 ticks left, 0.5 × 200 =
                        // 100 jinbi; the int cast drops fractions, so 455 ticks gives 151.
                        jinbi = (int) (jinbi + time*1f/MAX_TIME * 200);
                        cacheHelper.setJinBi(jinbi);
                        jinbiTv.setText(jinbi+"");
                        jinbiTv.startAnimation(bigScaleAnim);
                        soundPoolHelper.play(soundPoolHelper.jinbiJia);
                    }
                    // resetFind, called by nextRound, reads the field round, so the increment
                    // above must happen first.
                    nextRound(round);
                }else{
                    Toast.makeText(this,"恭喜你，已经通关了！敬请留意后续更新！",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tips:
                // A hint costs 200. The balance is charged and saved before getTips runs.
                if(jinbi >= 200){
                    jinbi = jinbi-200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText(jinbi+"");
                    jinbiTv.startAnimation(bigScaleAnim);
                    getTips();
                }else{
                    Toast.makeText(this,"金币不足！",Toast.LENGTH_SHORT).show();
                    // With fewer than 200, requestVideoAd receives the handler and
                    // MSG_VIDEO_AD_COMPLETE, the case in handleMessage that credits 200 jinbi.
                    requestVideoAd(handler, Contants.MSG_VIDEO_AD_COMPLETE);
                }
                break;
        }
    }

    /**
     * Forwards each scale step to DifferenceView. Returning true marks the step as handled, so the
     * detector measures the next scale factor from this point.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        difference.onScale(detector);
        return true;
    }

    /**
     * Returning true lets the detector go on delivering onScale for this gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        difference.onScaleBegin(detector);
        return true;
    }

    /**
     * Nothing is done when a pinch ends.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Stops the countdown while the activity is paused. time keeps its value, and onResume starts
     * a new timer from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music is started on every resume.
        PlayVoice.playVoice(this, R.raw.bgm1);

        // CountDownTimer has no pause, so the countdown is rebuilt from the remaining ticks. On
        // the first resume this replaces the timer that nextRound has just started. Once the four
        // targets are found (also after the last round's toast) or behind the game-over panel it
        // stays stopped.
        if(countDownTimer!=null && findCount<4
                && gameOverLayout.getVisibility()!=View.VISIBLE){
            startTimer(time);
        }
    }

    /**
     * x and y are the values passed to DifferenceInfo.onClick. touchX and touchY are pixel
     * positions inside the picture area, used here only to place the miss marker and start the fly
     * animation.
     */
    @Override
    public void checkFind(int x, int y, boolean isOverView, int touchX, int touchY) {
        Log.i(TAG, "checkFind x:" + x + ", y:" + y);
        boolean isSuccess = false;
        // Targets already drawn are skipped, so tapping a found target again counts as a miss
        // rather than a second find. The first undrawn target that accepts the tap wins.
        for (int i = 0; i < roundInfos.get(round).getDifferenceInfos().size(); i++) {
            DifferenceInfo differenceInfo = roundInfos.get(round).getDifferenceInfos().get(i);
            if (differenceInfo.isDraw()) {
                continue;
            }
            isSuccess = differenceInfo.onClick(x, y);
            if (isSuccess) {
                // The target is drawn into the view, marked and animated in one step, so it cannot
                // be found twice. Its list index i selects the thumbnail.
                difference.addDifferenceToBitmap(differenceInfo);
                differenceInfo.setDraw(true);
                findByIndex(i, touchX, touchY);
                break;
            }
        }

        // A tap that hits no undrawn target costs time and shows a miss marker sized 7 percent of
        // the layout width.
        if (!isSuccess) {
            findFail(touchX, touchY,7, isOverView);
            return;
        }

    }

    private void findFail(final int touchX, final int touchY, int percent, boolean isOverView) {

        // Takes 50 ticks, five seconds, off the round. The running timer picks this up because
        // onTick counts down this field rather than using millisUntilFinished; the bar and text
        // catch up on the next tick.
        time = time - 50;
        int width = touchLayout.getWidth();
        // The marker is a square whose side is percent of the layout width. With percent 7 and a
        // width of 1080 px, 7 × 1080 / 100 = 75 px per side.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(percent * width / 100, percent * width / 100);
        params.leftToLeft = R.id.difference;
        params.topToTop = R.id.difference;
        // Subtracting half the side centres the square on the tap. A tap at (500, 300) with side
        // 75 gives margins 463 and 263, since 75 / 2 is 37 in integer math.
        params.setMargins(touchX - params.width / 2, touchY - params.width / 2, 0, 0);
        cuowuIv.setLayoutParams(params);
        cuowuIv.setVisibility(View.VISIBLE);

        // The listener hides the marker when the shrink animation ends. Each miss installs a fresh
        // listener that replaces the old one.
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
        // resetFind reads the field round, not this parameter. Both callers pass the field itself,
        // so the two match.
        resetFind();
        time = MAX_TIME;
        difference.setData(roundInfos.get(round));
        timeProgress.setProgress(time);
        // A full round of 600 ticks shows as 60s.
        timeTv.setText(time / 10 + "s");
        // The displayed name is built from the index plus one, so index 0 is labelled 1.
        roundName.setText("关卡" + (round + 1));
        startTimer(time);
    }

    private void resetFind() {
        // findCount must return to zero. Otherwise the count from the previous round would carry
        // over, and the new round's fourth find would not land on exactly 4.
        findCount = 0;
        FindRoundInfo findRoundInfo = roundInfos.get(round);
        difference.setData(findRoundInfo);

        // Stops a fly animation still running from the previous round and removes its listener.
        // Its final frame therefore cannot later switch a thumbnail of the new round to a found
        // image.
        if(mValueAnimator!=null){
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
        find_anim.clearAnimation();
        find_anim.setVisibility(View.GONE);

        // Every thumbnail starts on the first drawable of its pair, the not-found one.
        img1.setImageResource(findRoundInfo.getFindSrc()[0][0]);
        img2.setImageResource(findRoundInfo.getFindSrc()[1][0]);
        img3.setImageResource(findRoundInfo.getFindSrc()[2][0]);
        img4.setImageResource(findRoundInfo.getFindSrc()[3][0]);
    }

    /**
     * Number of targets found in the current round. resetFind sets it to zero, and reaching 4 ends
     * the round.
     */
    private int findCount = 0;
    private void findByIndex(int index, int startX, int startY) {
        findCount++;
        ImageView findAnimImg = img1;
        // Index 0 to 3 selects img1 to img4. Any other index keeps img1, the initial value.
        switch (index){
            case 0:
                findAnimImg = img1;
                break;
            case 1:
                findAnimImg = img2;
                break;
            case 2:
                findAnimImg = img3;
                break;
            case 3:
                findAnimImg = img4;
                break;
        }
        FindRoundInfo findRoundInfo = roundInfos.get(round);
        float x1 = startX;
        // startY is measured inside touchLayout, so touchLayout's own Y is added to it. startX
        // gets no such offset.
        float y1 = (touchLayout.getY() + startY) ;
        // The destination is the centre of the target thumbnail.
        float x2 = findAnimImg.getX() + findAnimImg.getWidth() / 2;
        float y2 = findAnimImg.getY() + findAnimImg.getHeight() / 2;
        // The flying image shows the same not-found drawable as the thumbnail. The thumbnail
        // switches to the second drawable of row index only when the flight ends.
        find_anim.setImageResource(findRoundInfo.getFindSrc()[index][0]);
        startAnimatorSet(find_anim, x1,  y1, x2, y2, findAnimImg,findRoundInfo.getFindSrc()[index][1]);
        // When findCount reaches 4 just after this, allFind shows the round-complete layout while
        // the last image is still flying.
        soundPoolHelper.play(soundPoolHelper.findId);

        //判断是否通关
        if (findCount == 4) {
            //通关成功
            allFind();
        }
    }

    /**
     * Moves v in a straight line from (srcX, srcY) to (dstX, dstY) over one second, keeping its
     * centre on the path. When the animated value reaches 1 it hides v and swaps dstImg to
     * dstResId with scaleAnim.
     */
    public void startAnimatorSet(final View v, final float srcX, final float srcY, final float dstX, final float dstY,
                                 final ImageView dstImg, final int dstResId){
        v.setVisibility(View.VISIBLE);
        // Stored in the field so resetFind can cancel it. A newer find replaces the reference.
        mValueAnimator = new ValueAnimator();
        mValueAnimator.setFloatValues(0, 1);//设置运动的开始位置和结束位置
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener
                = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();//获取实时的帧动画的值
                // Position is a linear mix of start and end by the animated value. Going from
                // (100, 400) to (300, 800) at value 0.5 puts the centre at (200, 600).
                float x = srcX + (dstX - srcX) * value;
                float y = srcY + (dstY - srcY) * value;
                //这两句话就是实现了对找神器层的位置的动态刷新
                v.setX(x- v.getWidth() / 2);
                // Both setX and setY subtract half the view's size, so (x, y) is the centre of v
                // rather than its top-left corner.
                v.setY(y - v.getHeight() / 2);
                // Runs on the frame whose animated value equals 1, the end of the 0 to 1 range.
                // This is the moment the thumbnail changes to its found image.
                if(value == 1){
                    v.setVisibility(View.INVISIBLE);
                    dstImg.startAnimation(scaleAnim);
                    dstImg.setImageResource(dstResId);
                }
            }
        };
        mValueAnimator.addUpdateListener(animatorUpdateListener);
        mValueAnimator.setDuration(1000);//设置帧动画的总时长
        mValueAnimator.start();
    }

    private void allFind() {
        allFindLayout.setVisibility(View.VISIBLE);
        guan.startAnimation(rotateAnim);
        shoushi.startAnimation(bigScaleAnim);

        // Stopping the timer freezes time at the ticks left, which next_round then turns into the
        // reward.
        countDownTimer.cancel();
        soundPoolHelper.play(soundPoolHelper.nextRoundId);
    }

    /**
     * The parameter time shadows the field. The body uses it only for the total length and uses
     * FindActivity.this.time for the live count.
     */
    private void startTimer(final int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Total length is ticks × 100 ms, with a tick every 100 ms, so 600 ticks gives 60000 ms.
        countDownTimer = new CountDownTimer(time*100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down the field itself, so penalties from findFail and resets elsewhere
                // change when this reaches zero.
                FindActivity.this.time--;
                timeProgress.setProgress(FindActivity.this.time);
                timeTv.setText(FindActivity.this.time / 10 + "s");
                // Zero or below can be reached before the full length elapses. A miss at 30 ticks
                // leaves -20, and the next tick gives -21, which cancels the timer and shows game
                // over.
                if (FindActivity.this.time <= 0) {
                    countDownTimer.cancel();

                    gameOver();
                }
            }

            // Also reached when the full length elapses without the tick check above firing first.
            @Override
            public void onFinish() {
                // 计时完毕时触发
                gameOver();
            }
        };
        countDownTimer.start();
    }

    private void gameOver() {
        gameOverLayout.startAnimation(downAnim);
        gameOverLayout.setVisibility(View.VISIBLE);
        soundPoolHelper.play(soundPoolHelper.gameOverId);
        // Costs 10 jinbi, clamped at zero. A balance of 6 becomes 0, not -4.
        jinbi = jinbi - 10;
        if(jinbi<0){
            jinbi = 0;
        }
        cacheHelper.setJinBi(jinbi);
        jinbiTv.setText(jinbi+"");
        jinbiTv.startAnimation(bigScaleAnim);
    }

    /**
     * description: 获取提示
     */
    private void getTips() {
        // -1 marks that no undrawn target has been picked yet. The loop takes the first undrawn
        // DifferenceInfo in list order.
        int px = -1;
        int py = -1;
        int radius = RADIUS; //占比
        for (DifferenceInfo differenceInfo : roundInfos.get(round).getDifferenceInfos()) {
            Log.i(TAG, "getTips differenceInfo " + differenceInfo.toString());
            if (!differenceInfo.isDraw()) {
                px = differenceInfo.getX();
                py = differenceInfo.getY();
                radius = differenceInfo.getRadius();
                break;
            }
        }
        // When every target is drawn, px and py stay -1 and no marker is shown.
        if (px >= 0 || py >= 0) {
            soundPoolHelper.play(soundPoolHelper.tipsId);
            difference.resetByXY(px, py);   //xy根据real 实际大小对标的  范围0-100
            // Scale and translation are read after resetByXY, so the marker is placed against the
            // view's state for the hint position.
            float scale = difference.getScale();
            float[] trans = difference.getTrans();
            Log.i(TAG, "scale:" + scale + "; trans:" + trans[0] + "," + trans[1]);
            int width = touchLayout.getWidth();
            int height = touchLayout.getHeight();
            // The hint marker's side is radius × width / 50, twice the radius percentage of the
            // layout width. RADIUS 5 on a 1080 px layout gives 108 px.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(radius * width / 50, radius * width / 50);
            params.leftToLeft = R.id.difference;
            params.topToTop = R.id.difference;
            int x = px * width / 100 - params.width / 2;
            int y = py * height / 200 - params.width / 2;
            Log.i(TAG, "scale  原始:" + x + "," + y +
                    "; 新:" + (difference.getImgWidth() * scale * px / 100 + trans[0] - params.width / 2) + "," +
                    (difference.getImgHeight() * scale * py / 100 + trans[1] - params.height / 2));
            // The target's 0-100 position is mapped onto the drawn image, shifted by the view's
            // translation, and reduced by half the marker side. With image width 1000, scale 1.5,
            // px 40, trans[0] -200 and side 108, that is 1000 × 1.5 × 40 / 100 − 200 − 54 = 346.
            params.setMargins((int) (difference.getImgWidth() * scale * px / 100 + trans[0] - params.width / 2),
                    (int) (difference.getImgHeight() * scale * py / 100 + trans[1] - params.height / 2), 0, 0);
            tips1Iv.setLayoutParams(params);
            tips1Iv.setVisibility(View.VISIBLE);

            // The marker hides itself when the slow scale animation ends. Each hint installs a
            // fresh listener that replaces the old one.
            scaleSlowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tips1Iv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tips1Iv.startAnimation(scaleSlowAnim);
        }
    }
}
