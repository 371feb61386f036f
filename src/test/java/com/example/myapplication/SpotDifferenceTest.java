/*
 * Spot the difference (with the reward video): pictures from storage, taps on
 * listed points on either picture, the five icons and completion, next_round rewards and saves,
 * misses, time out, carry_on, tips, the zoom hint; rules of DifferenceInfo and DifferenceView
 * (fit, pinch-zoom limits, taps under zoom, reset).
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.myapplication.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Drives MainActivity with game data copied from assets. Private fields (time, findCount, round,
 * roundInfos) are read by reflection to find the answer points and to check timing, and taps and
 * pinches are sent as MotionEvents to touch_layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpotDifferenceTest {
    /**
     * Fetched after newProcess, so this is the fresh singleton; tests preset coins or the saved
     * round on it before starting a game.
     */
    private CacheHelper cache;
    private MainActivity game;
    /**
     * start() replaces controller and game, so a test can play several rounds in turn; earlier
     * activities are not destroyed.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.device();
        // Puts the game data on storage as a first start would, before any round is started.
        Host.installGameData();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findingFiveDifferencesCompletesAndNextRoundPaysAndSaves() throws Exception {
        // With no round extra the game opens at round index 0, whose name is 关卡1.
        start(null);
        assertTrue(view(R.id.difference1, DifferenceView.class).getImgWidth() > 0);
        assertTrue(view(R.id.difference2, DifferenceView.class).getImgWidth() > 0);
        assertEquals("关卡1", text(R.id.round_name));
        List<DifferenceInfo> points = points();
        int[] icons = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        // Four of the five points are found, alternating between the pictures, and each lights its
        // own icon in order.
        for (int i = 0; i < 4; i++) {
            tap(points.get(i), i % 2 == 1); // odd ones on the lower picture
            assertTrue(points.get(i).isDraw());
            assertTrue(game.findViewById(icons[i]).isSelected());
        }
        assertFalse(game.findViewById(R.id.img5).isSelected());
        // 25 s pass before the fifth point is found, so time is surely below 1800 when the reward
        // is computed.
        idleFor(25_000);
        tap(points.get(4), false);
        assertTrue(game.findViewById(R.id.img5).isSelected());
        assertEquals(View.VISIBLE, game.findViewById(R.id.all_find_layout).getVisibility());
        String shown = text(R.id.time_tv);
        // Once every point is found the countdown must stop: five more seconds leave the shown
        // time unchanged.
        idleFor(5_000);
        assertEquals(shown, text(R.id.time_tv));

        int time = (Integer) field("time");
        assertTrue(time < 1800);
        click(R.id.next_round);
        // The expected reward is 1000 plus up to 200, scaled by the time left out of 1800 with
        // integer division. For example, time 1550 gives 1000 + 310000/1800 = 1000 + 172 = 1172.
        int coins = 1000 + time * 200 / 1800;
        assertEquals("关卡2", text(R.id.round_name));
        assertEquals(coins, cache.getJinBi());
        assertEquals("" + coins, text(R.id.jinbi_tv));
        // Clearing round index 0 stores 1, the index of the round now reached.
        assertEquals(1, cache.getRound());
        assertFalse(game.findViewById(R.id.img1).isSelected());
    }

    @Test
    public void replayPaysNothingAndLastRoundShowsToast() throws Exception {
        cache.setRound(5);
        start(4); // reaching the saved round 5 again is no first clear
        findAll();
        // Clearing index 4 reaches index 5, which equals the saved 5, so coins stay at 1000 and
        // the saved round does not move.
        click(R.id.next_round);
        assertEquals("关卡6", text(R.id.round_name));
        assertEquals(1000, cache.getJinBi());
        assertEquals(5, cache.getRound());

        // Index 26 is treated as the last round: next_round only shows a toast and the name stays
        // at 关卡27.
        start(26);
        findAll();
        click(R.id.next_round);
        assertEquals("恭喜你，已经通关了！敬请留意后续更新！", ShadowToast.getTextOfLatestToast());
        assertEquals("关卡27", text(R.id.round_name));
    }

    @Test
    public void missCostsTenSecondsAndShowsCross() throws Exception {
        start(null);
        int before = (Integer) field("time");
        tap(new DifferenceInfo(50, 50, 0), false); // far from every point of the first round
        // A miss is expected to take exactly 100 off time and to mark no point.
        assertEquals(before - 100, ((Integer) field("time")).intValue());
        assertEquals(View.VISIBLE, game.findViewById(R.id.cuowu_iv).getVisibility());
        for (DifferenceInfo point : points()) {
            assertFalse(point.isDraw());
        }
    }

    @Test
    public void timeOutEndsGameCostsCoinsAndCarryOnRefills() throws Exception {
        // 15 coins: the first time-out costs 10 and leaves 5, and the second would reach -5 but is
        // expected to stop at 0.
        cache.setJinBi(15);
        start(null);
        // 181 s runs one second past the 180 s countdown.
        idleFor(181_000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(5, cache.getJinBi());

        click(R.id.carry_on);
        assertEquals(View.GONE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertTrue(Integer.parseInt(text(R.id.time_tv).replace("s", "")) >= 175); // full 180 s again
        idleFor(181_000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(0, cache.getJinBi()); // clamped, not -5
        assertEquals("0", text(R.id.jinbi_tv));
    }

    // Home and back behind the completion or the game-over panel, or after the last round's toast:
    // the countdown stays stopped and one time-out costs 10 coins once.
    @Test
    public void returningWhileNoRoundIsPlayedKeepsTheCountdownStopped() throws Exception {
        start(null);
        findAll();
        // Away and back for 181 s: the completion panel stays up and no time-out fires, so coins
        // stay at 1000.
        Host.leaveReturnAndWait(controller, 181);
        assertEquals(View.VISIBLE, game.findViewById(R.id.all_find_layout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(1000, cache.getJinBi());

        start(null);
        idleFor(181_000);
        // The game has already timed out once (990 coins), so coming back must not charge a second
        // time.
        Host.leaveReturnAndWait(controller, 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(990, cache.getJinBi());

        start(26);
        findAll();
        click(R.id.next_round);
        // After the last round's toast no round is playing, so waiting past 180 s must neither
        // show game over nor charge.
        Host.leaveReturnAndWait(controller, 181);
        assertEquals(View.GONE, game.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(990, cache.getJinBi());
    }

    @Test
    public void tipsCostCoinsOrRequestRewardVideo() throws Exception {
        // 350 coins pay for one tip (200) and leave too few for a second.
        cache.setJinBi(350);
        start(null);
        // performClick without idle, so the outlines are checked before the work posted by their
        // animation runs.
        game.findViewById(R.id.tips).performClick();
        // The outlines show at once; their animation hides them again later.
        assertEquals(View.VISIBLE, game.findViewById(R.id.tips1_iv).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tips2_iv).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, cache.getJinBi());
        assertEquals("150", text(R.id.jinbi_tv));

        // At 150 coins the tip is refused with a toast; idle then runs the reward video path,
        // which adds 200.
        game.findViewById(R.id.tips).performClick();
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(150, cache.getJinBi());
        shadowOf(Looper.getMainLooper()).idle(); // the video loads, plays and pays
        assertEquals(350, cache.getJinBi());
        assertEquals("350", text(R.id.jinbi_tv));
    }

    @Test
    public void zoomHintShowsOnceForThreeSeconds() {
        // The hint shows on the first game start and hides after 3 s: it is still visible at 2.5 s
        // and gone at 3.1 s.
        start(null);
        View hint = game.findViewById(R.id.scale_tips_layout);
        assertEquals(View.VISIBLE, hint.getVisibility());
        idleFor(2_500);
        assertEquals(View.VISIBLE, hint.getVisibility());
        idleFor(600);
        assertEquals(View.GONE, hint.getVisibility());

        // A second start does not show the hint, so whatever records the first showing outlives
        // the activity.
        start(null);
        assertEquals(View.GONE, game.findViewById(R.id.scale_tips_layout).getVisibility());
    }

    @Test
    public void differenceInfoHitsInsideItsRadiusOnly() {
        // (53, 54) lies exactly 5 from (50, 50), since 3² + 4² = 25, so the edge counts as a hit.
        // (54, 54) lies about 5.66 away and (45, 44) about 7.8 away.
        DifferenceInfo point = new DifferenceInfo(50, 50, 5);
        assertTrue(point.onClick(50, 50));
        assertTrue(point.onClick(53, 54)); // distance 5: on the edge
        assertFalse(point.onClick(54, 54));
        assertFalse(point.onClick(45, 44));
    }

    @Test
    public void pictureFitsZoomsWithinLimitsMapsTapsAndResets() throws Exception {
        // The round is fixed at index 1, so the point used below is known.
        start(1);
        DifferenceView top = view(R.id.difference1, DifferenceView.class);
        DifferenceView bottom = view(R.id.difference2, DifferenceView.class);
        // The fit after layout: the picture is centred and fills the view's width or height to
        // within a pixel.
        float fit = top.getScale();
        assertTrue(fit > 0);
        RectF rect = top.getMatrixRectF();
        assertEquals(top.getWidth() / 2f, rect.centerX(), 1);
        assertEquals(top.getHeight() / 2f, rect.centerY(), 1);
        assertTrue(Math.abs(rect.width() - top.getWidth()) <= 1 || Math.abs(rect.height() - top.getHeight()) <= 1);

        DifferenceInfo point = points().get(2); // (68, 54): stays on screen when zoomed about it
        float[] at = screen(top, point);
        // Spreading the fingers from 380 to 1200 px asks for about 3.16 times the scale; it is
        // expected to stop at twice the fit, and the lower picture follows.
        pinch(at[0], at[1], 380, 1200);
        assertEquals(2 * fit, top.getScale(), 0.001);
        assertEquals(2 * fit, bottom.getScale(), 0.001);
        // The tap still finds the point under zoom because screen() reads the current matrix rect.
        tap(point, false);
        assertTrue(point.isDraw());

        // Pinching in from 1200 to 380 about the centre asks for less than the fit; the scale is
        // expected to stop at exactly the fit.
        pinch(top.getWidth() / 2f, top.getHeight() / 2f, 1200, 380);
        assertEquals(fit, top.getScale(), 0.001);

        // 380 to 600 is about 1.58 times, within the limits, so the scale ends above 1.2 times the
        // fit.
        pinch(at[0], at[1], 380, 600);
        assertTrue(top.getScale() > fit * 1.2f);
        click(R.id.tips); // a hint resets both pictures to the fit
        assertEquals(fit, top.getScale(), 0.001);
        assertEquals(fit, bottom.getScale(), 0.001);
    }

    /**
     * Builds a new MainActivity through setup(); a null round leaves the extra out, so the
     * activity picks its own round.
     */
    private void start(Integer round) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (round != null) {
            intent.putExtra("round", round);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        game = controller.get();
    }

    private void findAll() throws Exception {
        // Every point is tapped on the top picture, and the completion panel must show afterwards.
        for (DifferenceInfo point : points()) {
            tap(point, false);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.all_find_layout).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private List<DifferenceInfo> points() throws Exception {
        List<RoundInfo> rounds = (List<RoundInfo>) field("roundInfos");
        // round is the index of the current round in roundInfos.
        return rounds.get((Integer) field("round")).getDifferenceInfos();
    }

    /** Where a point of the picture is on the touch layout (the top picture is at its origin). */
    private static float[] screen(DifferenceView view, DifferenceInfo point) {
        // Points sit on a 0 to 99 grid of the picture; adding 0.5 aims at the middle of a cell.
        // For example, x = 68 on a rect 300 px wide with left 10 gives 10 + 68.5 × 3 = 215.5.
        RectF rect = view.getMatrixRectF();
        return new float[]{rect.left + (point.getX() + 0.5f) * rect.width() / 100,
                rect.top + (point.getY() + 0.5f) * rect.height() / 100};
    }

    /**
     * A player's tap: down and up at once. DifferenceView times taps by the real clock (at most
     * 150 ms); should the machine stall between the two events the tap is lost, so tap again.
     */
    private void tap(DifferenceInfo point, boolean lower) throws Exception {
        DifferenceView top = view(R.id.difference1, DifferenceView.class);
        float[] at = screen(top, point);
        if (lower) {
            // The lower picture sits below the top one by the top view's height plus the x2
            // dimension.
            at[1] += top.getHeight() + game.getResources().getDimension(R.dimen.x2);
        }
        View touch = game.findViewById(R.id.touch_layout);
        for (int attempt = 0; attempt < 5; attempt++) {
            Object found = field("findCount"), time = field("time"); // a hit or a miss changes one
            // Down and up carry the same timestamp, so the two events make one tap of no length.
            long now = SystemClock.uptimeMillis();
            touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
            // equals compares the boxed Integers read before and after this attempt.
            if (!found.equals(field("findCount")) || !time.equals(field("time"))) {
                return;
            }
        }
        throw new AssertionError("the tap was never taken");
    }

    /** Two fingers about (x, y), spread horizontally from one distance to another, as a player pinches. */
    private void pinch(float x, float y, float fromSpan, float toSpan) throws InterruptedException {
        View touch = game.findViewById(R.id.touch_layout);
        // Every event keeps the same downTime, so the view sees a single gesture.
        long down = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, fromSpan, 1));
        // The second finger goes down with pointer index 1 packed into the action's index bits.
        touch.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, fromSpan, 2));
        // The span moves in 10 equal steps, 20 ms of looper time apart.
        for (int step = 1; step <= 10; step++) {
            idleFor(20);
            touch.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y, fromSpan + (toSpan - fromSpan) * step / 10, 2));
        }
        idleFor(200);
        Thread.sleep(200); // a pinch lasts longer than a tap (DifferenceView reads the real clock)
        // Finger 1 lifts first, then finger 0 lifts alone at its last x, which is x - toSpan/2.
        touch.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toSpan, 2));
        touch.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x - toSpan / 2, y, toSpan, 1));
    }

    private static MotionEvent event(long down, int action, float x, float y, float span, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits left of (x, y) and pointer 1 right, each span/2 away, so the distance
            // between them is exactly span.
            coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is now and the down time is the gesture's start; precision is 1 on both
        // axes and the source is the touchscreen.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords,
                0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void click(int id) {
        // Unlike tips in tipsCostCoinsOrRequestRewardVideo, this idles afterwards, so posted work
        // has run before the caller asserts.
        game.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Only the Robolectric main-looper clock moves here; pinch uses Thread.sleep for
        // wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private <T extends View> T view(int id, Class<T> type) {
        return type.cast(game.findViewById(id));
    }

    private Object field(String name) throws Exception {
        // Reads the private field of the current game each time it is called, so callers read
        // again after each action rather than keep an old value.
        return Host.field(MainActivity.class, name).get(game);
    }
}
