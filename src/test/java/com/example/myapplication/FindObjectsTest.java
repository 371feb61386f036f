/*
 * Find the objects (FindActivity): the round picture loads from storage, four hits fly
 * their images to the thumbnails and complete the round, next_round rewards a first clear and saves
 * the find round, a miss costs 5 s, time out ends the round, carry_on refills the time, and tips
 * centres the next target (or, short of coins, plays a reward video).
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.activity.FindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Each test builds FindActivity through start, which keeps the controller for
 * Host.leaveReturnAndWait. Targets are read from private fields because the screen does not draw
 * them. Expected balances assume 1000 coins after setUp unless a test sets another amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindObjectsTest {
    /**
     * In target order: the image of the i-th target found flies to THUMBS[i].
     */
    private static final int[] THUMBS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    private CacheHelper cache;
    private ActivityController<FindActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.device();
        Host.installGameData();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
    }


    @Test
    public void fourHitsCompleteTheRoundAndNextRoundRewardsAndSaves() throws Exception {
        FindActivity activity = start(null);
        // A positive image width shows the round picture was loaded from storage.
        assertTrue(((DifferenceView) activity.findViewById(R.id.difference)).getImgWidth() > 0);
        // Thumbnail resources before and after each find, in target order.
        int[] notFound = {R.drawable.dongxi1, R.drawable.dongxi2, R.drawable.dongxi3, R.drawable.dongxi4};
        int[] found = {R.drawable.dongxi1_pre, R.drawable.dongxi2_pre, R.drawable.dongxi3_pre, R.drawable.dongxi4_pre};
        for (int i = 0; i < 4; i++) {
            assertEquals(notFound[i], shownRes(activity, THUMBS[i]));
        }
        List<DifferenceInfo> targets = targets(activity);
        for (int i = 0; i < 4; i++) {
            tap(activity, targets.get(i).getX(), targets.get(i).getY());
            // Right after the hit the flying image is visible and the thumbnail is still
            // unchanged. It changes only once 1.1 s of looper time has passed.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.find_anim).getVisibility());
            assertEquals(notFound[i], shownRes(activity, THUMBS[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(found[i], shownRes(activity, THUMBS[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_find_layout).getVisibility());
        // With all four found, the countdown must have stopped: 5 s later the bar and the text are
        // unchanged.
        float left = progress(activity);
        String shown = text(activity, R.id.time_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, progress(activity), 0);
        assertEquals(shown, text(activity, R.id.time_tv));

        click(activity, R.id.next_round);
        // The reward is progress left × 200 / 600 within one coin. For example, 450 ticks left
        // gives 1000 + 150 = 1150.
        assertEquals(1000 + left * 200 / 600, cache.getJinBi(), 1);
        assertEquals(cache.getJinBi() + "", text(activity, R.id.jinbi_tv));
        assertEquals(1, cache.getFindRound());
        assertEquals("关卡2", text(activity, R.id.round_name));
        assertEquals(View.GONE, activity.findViewById(R.id.all_find_layout).getVisibility());
        // The next round's first thumbnail is b2_1.
        assertEquals(R.drawable.b2_1, shownRes(activity, R.id.img1));
    }

    @Test
    public void replayedRoundPaysNothingAndLastRoundShowsToast() throws Exception {
        // The saved find round is 29 while index 28 is replayed. Clearing it pays nothing, the
        // save stays 29, and the name becomes 关卡30.
        cache.setFindRound(29);
        FindActivity activity = start(28);
        clearRound(activity);
        click(activity, R.id.next_round);
        assertEquals(1000, cache.getJinBi());
        assertEquals(29, cache.getFindRound());
        assertEquals("关卡30", text(activity, R.id.round_name));

        clearRound(activity);
        // Index 29 is the last round: next_round only toasts, and the name and save stay at 29.
        click(activity, R.id.next_round);
        assertEquals("恭喜你，已经通关了！敬请留意后续更新！", ShadowToast.getTextOfLatestToast());
        assertEquals("关卡30", text(activity, R.id.round_name));
        assertEquals(29, cache.getFindRound());
    }

    @Test
    public void missCostsFiveSecondsAndAFoundTargetCannotBeFoundTwice() throws Exception {
        FindActivity activity = start(null);
        // A miss at 30 %, 10 % costs 50 ticks of 100 ms, which is 5 s.
        assertEquals(50, ticksLostBy(activity, 30, 10));
        DifferenceInfo first = targets(activity).get(0);
        // A hit costs no time. The same spot tapped again counts as a miss, because the found
        // target no longer answers.
        assertEquals(0, ticksLostBy(activity, first.getX(), first.getY()));
        assertEquals(R.drawable.dongxi1_pre, shownRes(activity, R.id.img1));
        assertEquals(50, ticksLostBy(activity, first.getX(), first.getY()));
    }

    @Test
    public void timeOutEndsTheRoundAndCarryOnRefillsTheTime() throws Exception {
        cache.setJinBi(15);
        FindActivity activity = start(null);
        // 61 s passes the 60 s countdown; 15 − 10 = 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(5, cache.getJinBi());
        assertEquals("5", text(activity, R.id.jinbi_tv));

        click(activity, R.id.carry_on);
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        // The refilled countdown ticks once at its start: 600 ticks become 599, shown as 59s.
        assertEquals("59s", text(activity, R.id.time_tv));
        // The refilled countdown runs out again after 61 s, and 5 − 10 is clamped to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(0, cache.getJinBi());
    }

    // Home and back behind the completion or the game-over panel, or after the last round's toast:
    // the countdown stays stopped and one time-out costs 10 coins once.
    @Test
    public void returningWhileNoRoundIsPlayedKeepsTheCountdownStopped() throws Exception {
        FindActivity activity = start(null);
        clearRound(activity);
        // The round is complete, so 61 s away bring no game over and no charge.
        Host.leaveReturnAndWait(controller, 61);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_find_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(1000, cache.getJinBi());

        activity = start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // One time-out charges 10 (1000 − 990), and returning does not charge it again.
        Host.leaveReturnAndWait(controller, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(990, cache.getJinBi());

        activity = start(29);
        clearRound(activity);
        click(activity, R.id.next_round);
        // After next_round on the last round no countdown runs: the 61 s wait brings no game-over
        // panel and the balance stays at 990.
        Host.leaveReturnAndWait(controller, 61);
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(990, cache.getJinBi());
    }

    @Test
    public void tipsCentresTheTargetForCoinsOrPlaysAVideo() throws Exception {
        cache.setJinBi(300);
        FindActivity activity = start(null);
        DifferenceView difference = activity.findViewById(R.id.difference);
        DifferenceInfo first = targets(activity).get(0);
        RectF before = difference.getMatrixRectF();
        // The tip costs 200 (300 − 200 = 100) and shows tips1_iv.
        activity.findViewById(R.id.tips).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tips1_iv).getVisibility());
        assertEquals(100, cache.getJinBi());
        assertEquals("100", text(activity, R.id.jinbi_tv));
        // On each axis the target goes to the view centre as far as the picture still covers the view.
        RectF after = difference.getMatrixRectF();
        // The scale is unchanged; only the translation moves.
        assertEquals(before.width(), after.width(), 0.01);
        assertEquals(centred(difference.getWidth(), after.width(), first.getX()), after.left, 2);
        assertEquals(centred(difference.getHeight(), after.height(), first.getY()), after.top, 2);
        // The top moves by more than 10 px, so the hint actually pans the picture.
        assertTrue(Math.abs(after.top - before.top) > 10);
        shadowOf(Looper.getMainLooper()).idle();

        // With 100 coins, short of 200, the tip toasts 金币不足！ and the balance ends back at 300.
        click(activity, R.id.tips);
        assertTrue(ShadowToast.showedToast("金币不足！"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, cache.getJinBi());
        assertEquals("300", text(activity, R.id.jinbi_tv));
    }

    // On a small screen the picture fits its height and is narrower than the view: a drag and a
    // hint keep it centred across.
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void pictureNarrowerThanTheViewStaysCentredAcross() throws Exception {
        FindActivity activity = start(null);
        DifferenceView difference = activity.findViewById(R.id.difference);
        float left = difference.getMatrixRectF().left;
        // A left edge more than 10 px in shows the picture is narrower than the view and centred
        // across it.
        assertTrue(left > 10);
        View touch = activity.findViewById(R.id.touch_layout);
        long down = SystemClock.uptimeMillis();
        // A 40 px upward drag that is then cancelled must leave the horizontal position untouched.
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 160, 160, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_CANCEL, 160, 160, 0));
        assertEquals(left, difference.getMatrixRectF().left, 0.01);
        activity.findViewById(R.id.tips).performClick();
        assertEquals(left, difference.getMatrixRectF().left, 0.01);
    }

    /** Where the picture's edge lies when the point at percent sits at the centre, kept covering. */
    private static float centred(int view, float picture, int percent) {
        // view/2 − picture·percent/100 puts the point at the centre. Capping at 0 keeps the
        // leading edge at or before the view's start, and the floor of view − picture keeps the
        // far edge at or past its end. For example, with view 1080 and picture 1620, 10 % gives
        // 378, capped to 0, and 90 % gives −918, raised to −540.
        return Math.max(view - picture, Math.min(0, view / 2f - picture * percent / 100f));
    }

    /**
     * Countdown ticks a tap takes off at once (read from the field: the screen shows it only at
     * the next tick); a miss also shows the cross at once.
     */
    private static int ticksLostBy(FindActivity activity, int xPercent, int yPercent) throws Exception {
        Field time = Host.field(FindActivity.class, "time");
        // The private countdown field is read directly, because the text shows a change only at
        // the next tick.
        int before = time.getInt(activity);
        tap(activity, xPercent, yPercent);
        int lost = before - time.getInt(activity);
        // The cross is visible exactly when time was lost.
        assertEquals(lost > 0, activity.findViewById(R.id.cuowu_iv).getVisibility() == View.VISIBLE);
        // The 1.1 s wait lets the cross and any flying image finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return lost;
    }

    /**
     * A null round leaves out the extra so the screen uses its saved find round.
     */
    private FindActivity start(Integer round) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class);
        if (round != null) {
            intent.putExtra("round", round);
        }
        controller = Robolectric.buildActivity(FindActivity.class, intent).setup();
        FindActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The current round's targets, which the screen does not show. */
    @SuppressWarnings("unchecked")
    private static List<DifferenceInfo> targets(FindActivity activity) throws Exception {
        // The current round's entry from the loaded round list, chosen by the private round field.
        List<FindRoundInfo> rounds = (List<FindRoundInfo>) Host.field(FindActivity.class, "roundInfos").get(activity);
        return rounds.get(Host.field(FindActivity.class, "round").getInt(activity)).getDifferenceInfos();
    }

    private static void clearRound(FindActivity activity) throws Exception {
        for (DifferenceInfo target : targets(activity)) {
            tap(activity, target.getX(), target.getY());
        }
        // One 1.1 s wait after the last tap lets its animation end, so the completion panel is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_find_layout).getVisibility());
    }

    /** A short tap on the picture at the given percentages of the displayed image. */
    private static void tap(FindActivity activity, int xPercent, int yPercent) {
        View touch = activity.findViewById(R.id.touch_layout);
        DifferenceView difference = activity.findViewById(R.id.difference);
        RectF rect = difference.getMatrixRectF();
        // Adding 0.5 aims at the middle of the percent step. The rect's offset within the picture
        // view plus that view's position turns the point into the coordinates the events use. For
        // example, a left of −200 with width 1600 at 30 % gives −200 + 488 = 288, plus the view's
        // left.
        float x = difference.getLeft() + rect.left + (xPercent + 0.5f) * rect.width() / 100;
        float y = difference.getTop() + rect.top + (yPercent + 0.5f) * rect.height() / 100;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and place make a tap with no drag.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void click(FindActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownRes(FindActivity activity, int id) {
        // Compares the resource the shown drawable was created from, not the drawable object.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static float progress(FindActivity activity) {
        return ((RoundCornerProgressBar) activity.findViewById(R.id.time_progress)).getProgress();
    }

    private static String text(FindActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
