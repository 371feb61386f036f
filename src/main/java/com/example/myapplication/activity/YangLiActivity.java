/*
 * Runs a timed grid round in which the player must tap one target cell. initData reads a JSON
 * array of strings from a file on external storage. nextRound picks the grid width and time limit
 * from the round number, builds the adapter from two characters of one entry, places the target at
 * a random position and starts the countdown. A correct tap shows the round-complete layout, while
 * a wrong tap or a timeout costs coins, and jinbi is written to CacheHelper after every change.
 * Rounds advance through next_round, or through turn_next for 200 coins, with a video request
 * through the handler when coins are short.
 */
package com.example.myapplication.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.CacheHelper;
import com.example.myapplication.Contants;
import com.example.myapplication.PlayVoice;
import com.example.myapplication.R;
import com.example.myapplication.RecyclerOnItemClickListener;
import com.example.myapplication.SoundPoolHelper;
import com.example.myapplication.SpacesItemDecoration;
import com.example.myapplication.YangLiAdapter;
import com.example.myapplication.util.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class YangLiActivity extends AdBaseActivity {
    private static final boolean debug = true;
    private static final String TAG = YangLiActivity.class.getSimpleName();
    /**
     * Overwritten in every nextRound before it is used.
     */
    private float RECYCLER_VIEW_SPACE_ITEM = 10;
    private final String DATA_FILE = "char.data";
    private GridLayoutManager gridLayoutManager;
    private SpacesItemDecoration spacesItemDecoration;
    private CacheHelper cacheHelper;
    private int round = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.time_progress)
    RoundCornerProgressBar timeProgress;
    @BindView(R.id.round_name)
    TextView roundName;
    @BindView(R.id.all_find_layout)
    ConstraintLayout allFindLayout;
    @BindView(R.id.guan)
    ImageView guan;
    @BindView(R.id.game_over_layout)
    ConstraintLayout gameOverLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    /**
     * Measured in 100 ms ticks, not seconds: 200 ticks last 20 seconds, which timeTv shows as 200
     * / 10 = "20s".
     */
    private final int MAX_TIME = 200;
    private int time = MAX_TIME;
    /**
     * Adapter position of the target cell, which every tap is compared against.
     */
    private int index;
    /**
     * Set by find when the target cell is tapped, and by turn_next when it skips the last round,
     * and cleared by nextRound, so onResume knows the round is over even after the last round's
     * toast has hidden the completion or game-over panel.
     */
    private boolean found;
    private YangLiAdapter yangLiAdapter;
    private CountDownTimer countDownTimer;
    private SoundPoolHelper soundPoolHelper;

    private Animation bigScaleAnim, scaleAnim, rotateAnim, scaleMinifyAnim, scaleSlowAnim, downAnim;

    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanli);
        ButterKnife.bind(this);
        cacheHelper = CacheHelper.getInstance(this);
        // An explicit "round" extra wins; otherwise play resumes at the round saved by
        // CacheHelper.
        round = getIntent().getIntExtra("round", cacheHelper.getTextRound());
        soundPoolHelper = SoundPoolHelper.getInstance(this);
        soundPoolHelper.load();

        // Must run before nextRound, which indexes jsonArray. init also has to come first because
        // it loads the animations and coin count that the click listener uses.
        initData();
        // Without readable data there is no round to show, so the screen closes.
        if (jsonArray == null) {
            finish();
            return;
        }

        init();
        nextRound(round);

        flContainerBottom = findViewById(R.id.fl_container_bottom);//banner
        loadBottomAd();
    }

    @Override
    protected void doInit() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @BindView(R.id.shoushi)
    ImageView shoushi;

    //从外部存储读取关卡数据
    private void initData() {
        // The path is fixed as FindGame/char.data under the external storage root.
        String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        String datPath = externalStorageDir + "/FindGame/" + DATA_FILE;
        File datFile = new File(datPath);
        String jsonStr = FileUtil.getFileContent(datFile);
        // An unreadable file, like invalid JSON, leaves jsonArray null.
        if (jsonStr == null) {
            return;
        }
        try {
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void nextRound(int round) {
        found = false;
        int num = 0;
        // Later rounds get wider grids and shorter limits: rounds 0 to 9 use 5x5 with 200 ticks,
        // round 45 uses 7x7 with 150 ticks, and round 180 or later uses 10x10 with 80 ticks.
        if (round < 10) {
            time = MAX_TIME;
            num = 5;
        } else if (round < 20) {
            time = MAX_TIME;
            num = 6;
        } else if (round < 40) {
            time = 150;
            num = 6;
        } else if (round < 70) {
            time = 150;
            num = 7;
        } else if (round < 90) {
            time = 150;
            num = 8;
        } else if (round < 110) {
            time = 150;
            num = 9;
        } else if (round < 130) {
            time = 150;
            num = 10;
        } else if (round < 150) {
            time = 120;
            num = 10;
        } else if (round < 180) {
            time = 100;
            num = 10;
        } else {
            time = 80;
            num = 10;
        }

        gridLayoutManager = new GridLayoutManager(this, num);
        recyclerView.setLayoutManager(gridLayoutManager);
        int total = num * num;
        // A uniform integer from 0 to total - 1; for a 5x5 grid total is 25, so index falls in
        // 0..24.
        index = (int) (0 + Math.random() * (total - 0 + 0));

        String str = null;
        try {
            // Entries are reused every 100 rounds, so rounds 5 and 105 both read entry 5.
            str = (String) jsonArray.get(round % 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From round 100 on, the two characters are passed in swapped order, so a reused entry
        // gives the adapter its pair the other way round.
        if (round >= 100) {
            yangLiAdapter = new YangLiAdapter(getApplicationContext(), total, index, new String[]{str.substring(1, 2), str.substring(0, 1)});
        } else {
            yangLiAdapter = new YangLiAdapter(getApplicationContext(), total, index, new String[]{str.substring(0, 1), str.substring(1, 2)});
        }
        // Grids wider than 8 columns get the smaller x4 spacing.
        if (num > 8) {
            RECYCLER_VIEW_SPACE_ITEM = getResources().getDimension(R.dimen.x4);
        } else {
            RECYCLER_VIEW_SPACE_ITEM = getResources().getDimension(R.dimen.x6);
        }
        // Decorations accumulate on a RecyclerView, so the previous round's spacing has to be
        // removed before the new one is added.
        if (spacesItemDecoration != null) {
            recyclerView.removeItemDecoration(spacesItemDecoration);
        }
        spacesItemDecoration = new SpacesItemDecoration(RECYCLER_VIEW_SPACE_ITEM);
        recyclerView.addItemDecoration(spacesItemDecoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(yangLiAdapter);
        yangLiAdapter.setRecyclerOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.i(TAG, "onItemClick:" + position);
                if (position == index) {
                    find();
                } else {
                    soundPoolHelper.play(soundPoolHelper.errorId);
                    yangLiAdapter.fail(view);
                    // A wrong tap costs 5 coins, clamped at 0: with 3 coins the total becomes 0,
                    // not -2.
                    jinbi -= 5;
                    if (jinbi < 0) {
                        jinbi = 0;
                    }
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText("" + jinbi);
                    jinbiTv.startAnimation(bigScaleAnim);
                }
            }
        });

        timeProgress.setMax(time);
        timeProgress.setProgress(time);
        // Integer division shows whole seconds, so 150 ticks display as "15s".
        timeTv.setText(time / 10 + "s");
        // round is zero-based, so round 0 is labelled 1.
        roundName.setText("关卡" + (round + 1));
        startTimer(time);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels the timer, and time keeps the remaining ticks for onResume.
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayVoice.playVoice(this, R.raw.bgm7);
        // Once a round has started, a fresh timer runs for the remaining ticks; with 73 ticks left
        // it lasts 7.3 seconds. Once the round is found or the last round is skipped (also after
        // the last round's toast) or behind the game-over panel it stays stopped.
        if (countDownTimer != null && !found
                && gameOverLayout.getVisibility() != View.VISIBLE) {
            startTimer(time);
        }
    }

    private void init() {
        recyclerView.setHasFixedSize(true);
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        bigScaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_big);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
        scaleMinifyAnim = AnimationUtils.loadAnimation(this, R.anim.scale_minify);
        scaleSlowAnim = AnimationUtils.loadAnimation(this, R.anim.scale_slow);
        downAnim = AnimationUtils.loadAnimation(this, R.anim.down);
        jinbi = cacheHelper.getJinBi();
        jinbiTv.setText("" + jinbi);
    }

    @BindView(R.id.jinbi_tv)
    TextView jinbiTv;
    private int jinbi;

    /**
     * MSG_VIDEO_AD_COMPLETE matches the code passed with this handler to requestVideoAd in the
     * turn_next branch, and it credits 200 coins.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Contants.MSG_VIDEO_AD_COMPLETE: {
                    jinbi += 200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText("" + jinbi);
                    jinbiTv.startAnimation(bigScaleAnim);
                    soundPoolHelper.play(soundPoolHelper.jinbiJia);
                } break;
            }
        }
    };

    private void find() {
        found = true;
        allFindLayout.setVisibility(View.VISIBLE);
        guan.startAnimation(rotateAnim);
        shoushi.startAnimation(bigScaleAnim);
        // The timer is cancelled so gameOver cannot fire while the round-complete layout is
        // showing.
        countDownTimer.cancel();
        soundPoolHelper.play(soundPoolHelper.nextRoundId);
    }

    private void startTimer(int ticks) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs ticks * 100 ms with one tick per 100 ms, so each tick removes one unit
        // from time and keeps the progress bar in step.
        countDownTimer = new CountDownTimer(ticks * 100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                timeProgress.setProgress(time);
                timeTv.setText(time / 10 + "s");
                // onTick ends the round itself once time reaches zero, and onFinish covers the
                // case where the timer runs out first.
                if (time <= 0) {
                    countDownTimer.cancel();
                    gameOver();
                }
            }

            @Override
            public void onFinish() {
                gameOver();
            }
        };
        countDownTimer.start();
    }

    @OnClick({R.id.back, R.id.next_round, R.id.carry_on, R.id.fuhuo_ad, R.id.all_find_layout, R.id.turn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: {
                onBackPressed();
            }
            break;
            case R.id.next_round: {
                allFindLayout.setVisibility(View.GONE);
                jinbi += 50;
                cacheHelper.setJinBi(jinbi);
                jinbiTv.setText("" + jinbi);
                jinbiTv.startAnimation(bigScaleAnim);
                soundPoolHelper.play(soundPoolHelper.jinbiJia);
                // With n entries, rounds 0 to 2n - 1 exist because of the swapped second pass.
                // With 100 entries, advancing stops at round 199 and the toast appears instead.
                if (round < jsonArray.length() * 2 - 1) {
                    round += 1;
                    cacheHelper.setTextRound(round);
                    nextRound(round);
                } else {
                    Toast.makeText(this, "恭喜你，已经通关了！敬请留意后续更新！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.carry_on:
                // Restarts the same round with full time and a new random target position.
                gameOverLayout.setVisibility(View.GONE);
                nextRound(round);
                break;
            case R.id.turn_next: {
                // Skipping costs 200 coins. With fewer coins, a video is requested with the
                // handler instead, and the round is not advanced here.
                if (jinbi >= 200) {
                    jinbi -= 200;
                    cacheHelper.setJinBi(jinbi);
                    jinbiTv.setText("" + jinbi);
                    jinbiTv.startAnimation(bigScaleAnim);
                    gameOverLayout.setVisibility(View.GONE);
                    if (round < jsonArray.length() * 2 - 1) {
                        round += 1;
                        cacheHelper.setTextRound(round);
                        nextRound(round);
                    } else {
                        found = true;
                        Toast.makeText(this, "恭喜你，已经通关了！敬请留意后续更新！", Toast.LENGTH_LONG).show();
                    }
                } else {
                   requestVideoAd(handler, Contants.MSG_VIDEO_AD_COMPLETE);
                }
            }
            break;
        }
    }

    private void gameOver() {
        // Game over slides in the overlay and charges 10 coins, clamped at 0 as for wrong taps.
        gameOverLayout.startAnimation(downAnim);
        gameOverLayout.setVisibility(View.VISIBLE);

        soundPoolHelper.play(soundPoolHelper.jinbiJian);
        jinbi -= 10;
        if (jinbi < 0) {
            jinbi = 0;
        }
        cacheHelper.setJinBi(jinbi);
        jinbiTv.setText("" + jinbi);
        jinbiTv.startAnimation(bigScaleAnim);
    }
}
