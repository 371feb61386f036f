/*
 * The eyesight game (YangLiActivity): char.data is read from storage, each round is an n×n
 * grid of one character with one odd cell; a right tap completes the round, next_round pays 50 and
 * saves the round, a wrong tap costs 5 and flashes the cell's fail mark, time out costs 10,
 * carry_on restarts the round, turn_next skips for 200 (or plays a reward video); grid size and
 * time follow the round, and the pair is swapped from round 100.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.activity.YangLiActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Every test builds YangLiActivity through start, which keeps the controller in a field so
 * Host.leaveReturnAndWait can drive that same activity. The expected balances assume 1000 coins
 * after setUp unless a test sets another amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EyesightTest {
    private CacheHelper cache;
    /**
     * The parsed char.data array. Each entry's first character is the common one and its second
     * the odd one, while the round index is below 100.
     */
    private JSONArray pairs;
    private ActivityController<YangLiActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.device();
        Host.installGameData();
        cache = CacheHelper.getInstance(RuntimeEnvironment.getApplication());
        // setUp reads the same storage file as the screen, so expected characters come from the
        // installed data rather than constants.
        File data = new File(Environment.getExternalStorageDirectory(), "FindGame/char.data");
        pairs = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        // One entry per round index 0 to 99. From index 100 the test expects entry index minus 100
        // with its two characters swapped.
        assertEquals(100, pairs.length());
    }


    @Test
    public void rightTapCompletesAndNextRoundPaysAndSaves() throws Exception {
        // With no round extra the screen plays the saved text round, which is 0 here. That gives
        // entry 0 and a 5×5 grid.
        YangLiActivity activity = start(-1);
        String pair = pairs.getString(0);
        int odd = assertGrid(activity, 5, pair.substring(0, 1), pair.substring(1, 2));
        cell(activity, odd).performClick();
        // Running posted work is what brings up the completion panel.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_find_layout).getVisibility());

        // 1000 + 50 = 1050. The saved index becomes 1, shown as 关卡2 because the name is index plus
        // one.
        click(activity, R.id.next_round);
        assertEquals(1050, cache.getJinBi());
        assertEquals("1050", text(activity, R.id.jinbi_tv));
        assertEquals(1, cache.getTextRound());
        assertEquals("关卡2", text(activity, R.id.round_name));
        assertEquals(View.GONE, activity.findViewById(R.id.all_find_layout).getVisibility());
        pair = pairs.getString(1);
        assertGrid(activity, 5, pair.substring(0, 1), pair.substring(1, 2));

        // Without its data file the screen has no round to show and closes.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FindGame/char.data").delete());
        // After the data file is deleted, a freshly set-up screen is already finishing when setup
        // returns.
        assertTrue(Robolectric.buildActivity(YangLiActivity.class).setup().get().isFinishing());
    }

    @Test
    public void wrongTapCostsFiveCoinsClampedAtZeroAndShowsTheFailMark() throws Exception {
        // 8 coins trace the clamp: 8 − 5 = 3 after the first wrong tap, then 3 − 5 would be −2 and
        // is held at 0.
        cache.setJinBi(8);
        YangLiActivity activity = start(-1);
        int odd = assertGrid(activity, 5, null, null);
        // Cell 0 unless it is the odd one, then cell 1, so the tap is always wrong.
        View wrong = cell(activity, odd == 0 ? 1 : 0);
        wrong.performClick();
        // Checked before the looper runs: the fail mark shows at once on the tapped cell's own
        // view.
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.fail_iv).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cache.getJinBi());
        assertEquals("3", text(activity, R.id.jinbi_tv));
        wrong.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cache.getJinBi());
        // However many wrong taps there are, the round is not completed.
        assertEquals(View.GONE, activity.findViewById(R.id.all_find_layout).getVisibility());
    }

    @Test
    public void timeOutCostsTenAndCarryOnRestartsTheRound() throws Exception {
        // 15 coins: the first time-out leaves 5, and the second ends at 0 instead of −5.
        cache.setJinBi(15);
        YangLiActivity activity = start(-1);
        // 21 s of looper time passes the 20 s countdown of round index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(5, cache.getJinBi());
        assertEquals("5", text(activity, R.id.jinbi_tv));

        activity.findViewById(R.id.carry_on).performClick();
        // carry_on resets the time text to the full 20 s at once, before any posted work runs.
        assertEquals("20s", text(activity, R.id.time_tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals("关卡1", text(activity, R.id.round_name));
        assertGrid(activity, 5, null, null);
        // The restarted round times out again after another 21 s, so carry_on gave a full new
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(0, cache.getJinBi());
    }

    // Home and back behind the completion or the game-over panel, or after the last round's toast:
    // the countdown stays stopped and one time-out costs 10 coins once.
    @Test
    public void returningWhileNoRoundIsPlayedKeepsTheCountdownStopped() throws Exception {
        YangLiActivity activity = start(-1);
        cell(activity, assertGrid(activity, 5, null, null)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The round is already complete. Leaving, returning and waiting 21 s brings no game-over
        // panel and no charge, so the balance stays 1000.
        Host.leaveReturnAndWait(controller, 21);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_find_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(1000, cache.getJinBi());

        activity = start(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // The round already timed out once (1000 − 10 = 990). Returning does not restart the
        // countdown, so there is no second charge.
        Host.leaveReturnAndWait(controller, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(990, cache.getJinBi());

        // Round index 199 uses a 10×10 grid. Its completion pays 50 on top of the 990 carried from
        // above, giving 1040. It is the last round, so the 9 s wait after next_round, past its 8 s
        // time, costs nothing.
        activity = start(199);
        cell(activity, assertGrid(activity, 10, null, null)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.next_round);
        Host.leaveReturnAndWait(controller, 9);
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(1040, cache.getJinBi());

        activity = start(199);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // The 9 s wait timed the round out (1040 − 10 = 1030), then the skip takes 200, leaving
        // 830.
        click(activity, R.id.turn_next);
        assertEquals(830, cache.getJinBi());
        // After skipping the last round no round is played, so the 9 s away leave the balance at
        // 830.
        Host.leaveReturnAndWait(controller, 9);
        assertEquals(View.GONE, activity.findViewById(R.id.game_over_layout).getVisibility());
        assertEquals(830, cache.getJinBi());
    }

    @Test
    public void turnNextSkipsForTwoHundredOrPlaysARewardVideo() throws Exception {
        cache.setJinBi(300);
        YangLiActivity activity = start(-1);
        // 300 − 200 = 100, and the saved index moves to 1.
        click(activity, R.id.turn_next);
        assertEquals(100, cache.getJinBi());
        assertEquals(1, cache.getTextRound());
        assertEquals("关卡2", text(activity, R.id.round_name));

        // With 100 left, short of 200, this tap does not skip. The index stays 1 and the balance
        // rises by 200 to 300.
        click(activity, R.id.turn_next);
        assertEquals(300, cache.getJinBi());
        assertEquals("300", text(activity, R.id.jinbi_tv));
        assertEquals(1, cache.getTextRound());
        assertEquals("关卡2", text(activity, R.id.round_name));
    }

    @Test
    public void gridSizeAndTimeFollowTheRoundAndThePairSwapsFromRoundHundred() throws Exception {
        // Each row is a round index, the grid's side, and the progress bar's maximum in 100 ms
        // ticks.
        int[][] rules = {{0, 5, 200}, {45, 7, 150}, {180, 10, 80}};
        for (int[] rule : rules) {
            YangLiActivity activity = start(rule[0]);
            assertGrid(activity, rule[1], null, null);
            // The bar's maximum is the round's time in 100 ms ticks (20 s, 15 s, 8 s).
            assertEquals(rule[2], ((RoundCornerProgressBar) activity.findViewById(R.id.time_progress)).getMax(), 0);
            // The round name shows the index plus one.
            assertEquals("关卡" + (rule[0] + 1), text(activity, R.id.round_name));
        }
        String pair = pairs.getString(5);
        // Index 105 uses entry 5 with the odd and common characters swapped, on a 9×9 grid.
        assertGrid(start(105), 9, pair.substring(1, 2), pair.substring(0, 1));
    }

    /**
     * A negative round leaves out the extra so the screen uses its saved round. Draining the
     * looper lets setup's posted work finish before any assertion.
     */
    private YangLiActivity start(int round) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YangLiActivity.class);
        if (round >= 0) {
            intent.putExtra("round", round);
        }
        controller = Robolectric.buildActivity(YangLiActivity.class, intent).setup();
        YangLiActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks an n×n grid in which every cell but one shows the same character (common, when given)
     * and one shows another (odd, when given); returns the odd cell's position.
     */
    private static int assertGrid(YangLiActivity activity, int n, String common, String odd) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(n, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(n * n, grid.getAdapter().getItemCount());
        // If cells 0 and 1 differ, one of them is the odd cell, so with only one odd cell, cell 2
        // must be common. For example, with the odd cell at 1, first ≠ second and cell 2 gives the
        // majority. This needs at least three cells.
        String first = cellText(activity, 0);
        String second = cellText(activity, 1);
        String majority = first.equals(second) ? first : cellText(activity, 2);
        int oddPosition = -1;
        for (int i = 0; i < n * n; i++) {
            if (!cellText(activity, i).equals(majority)) {
                // A second differing cell fails with its position in the message.
                assertEquals("a second odd cell at " + i, -1, oddPosition);
                oddPosition = i;
            }
        }
        // Fails if every cell shows the same character.
        assertEquals(true, oddPosition >= 0);
        if (common != null) {
            assertEquals(common, majority);
            assertEquals(odd, cellText(activity, oddPosition));
        }
        return oddPosition;
    }

    /** The item view at an adapter position, after the grid has been laid out. */
    private static View cell(YangLiActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // No holder means the grid has not been laid out yet. Draining the looper and forcing a
        // measure and layout at its current size creates the holders.
        if (grid.findViewHolderForAdapterPosition(position) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        }
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cellText(YangLiActivity activity, int position) {
        return ((TextView) cell(activity, position).findViewById(R.id.text_view)).getText().toString();
    }

    private static void click(YangLiActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper after the click lets posted UI work land before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(YangLiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
