/*
 * Start menu and level select: the music button, the three game buttons with their
 * start sound, the privacy/agreement dialogs, back through the union SDK, and SelectActivity's
 * tabs, grids, level locks and round offsets.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.activity.FindActivity;
import com.example.myapplication.activity.MainActivity;
import com.example.myapplication.activity.SelectActivity;
import com.example.myapplication.activity.StartUpActivity;
import com.example.myapplication.activity.YangLiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * Runs under Robolectric on a 360 by 640 dp xhdpi screen, so layouts measure and the RecyclerView
 * grids lay out real children. Each test builds its own activities after setUp has reset the
 * process state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest {
    /**
     * The Robolectric application, fetched again in each setUp. It is used to reach the
     * CacheHelper settings and to drain the queue of started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing the static singletons first keeps stored settings, the sound pool and the music
        // player from leaking out of an earlier test. device() then gives every MediaPlayer data
        // source playable media before any menu is built.
        Host.newProcess();
        Host.device();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void musicButtonTogglesSettingAndBackgroundMusic() throws Exception {
        // On a fresh install the music button starts selected and the player is already STARTED.
        // musicState() reads that player through PlayVoice's static field.
        StartUpActivity menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        View music = menu.findViewById(R.id.music);
        assertTrue(music.isSelected());
        assertEquals(ShadowMediaPlayer.State.STARTED, musicState());

        // Turning music off must change three things together: the button's selected state, the
        // stored CacheHelper flag, and the player, which is expected to be STOPPED rather than
        // paused.
        click(music);
        assertFalse(music.isSelected());
        assertFalse(CacheHelper.getInstance(app).getMusic());
        assertEquals(ShadowMediaPlayer.State.STOPPED, musicState());

        // A new menu shows the stored "off" and plays nothing until the button turns it on.
        menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        music = menu.findViewById(R.id.music);
        assertFalse(music.isSelected());
        assertEquals(ShadowMediaPlayer.State.STOPPED, musicState());
        // Switching back on from the second menu must both store true and start whatever player
        // the static field holds at that moment.
        click(music);
        assertTrue(music.isSelected());
        assertTrue(CacheHelper.getInstance(app).getMusic());
        assertEquals(ShadowMediaPlayer.State.STARTED, musicState());
    }

    @Test
    public void gameButtonsOpenTheirGameWithTheStartSound() throws Exception {
        StartUpActivity menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // The SoundPool is pulled out of the SoundPoolHelper singleton by reflection, so its
        // shadow can report which raw resources were played.
        SoundPool pool = (SoundPool) Host.field(SoundPoolHelper.class, "soundPool").get(SoundPoolHelper.getInstance(app));
        // ids and games are parallel arrays: clicking the button ids[i] must start the activity
        // games[i].
        int[] ids = {R.id.start, R.id.select, R.id.yanli};
        Class<?>[] games = {SelectActivity.class, FindActivity.class, YangLiActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Cleared on each pass, so wasResourcePlayed sees only the sound of the current click.
            shadowOf(pool).clearPlayed();
            click(menu.findViewById(ids[i]));
            // nextStarted drops intents that have no component, so only the app's own activities
            // are compared here.
            assertEquals(games[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.start));
        }
    }

    @Test
    public void privacyAndAgreementDialogsShowTheirTextAndCancelClosesMenu() {
        // links and texts are parallel: each link opens a dialog whose content_tv shows the
        // matching string resource.
        int[] links = {R.id.yinsi_tv, R.id.yonghu_tv};
        int[] texts = {R.string.yinsizhence, R.string.yonghuxieyi};
        for (int i = 0; i < links.length; i++) {
            // A fresh menu is built on each pass, because cancelling the dialog finishes the menu
            // that opened it.
            StartUpActivity menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            click(menu.findViewById(links[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(texts[i]),
                    ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
            // Cancel is expected to finish the whole menu, not only to dismiss the dialog.
            click(dialog.findViewById(R.id.cancel_tv));
            assertTrue(menu.isFinishing());
        }

        // Turning the device recreates the menu; the empty dialog the system restores closes.
        ActivityController<StartUpActivity> turned = Robolectric.buildActivity(StartUpActivity.class).setup();
        click(turned.get().findViewById(R.id.yinsi_tv));
        turned.recreate();
        // idle runs the posted work of the recreated activity and its restored dialog before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backExitsThroughUnionSdk() {
        StartUpActivity menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // The test checks only the outcome of back, that the activity is finishing, and not what
        // the app calls on the way.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void selectShowsThreeGridsSwitchedByTabsAndBackCloses() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        int[] tabs = {R.id.level1, R.id.level2, R.id.level3};
        int[] grids = {R.id.recyclerView_1, R.id.recyclerView_2, R.id.recyclerView_3};
        // The tabs are visited in the order 1, 2, 0, so each grid is shown after a different one
        // has been, and the first tab is checked after a switch back to it.
        for (int t : new int[]{1, 2, 0}) {
            click(select.findViewById(tabs[t]));
            for (int i = 0; i < 3; i++) {
                // Exactly one tab is selected and only its grid is VISIBLE; the other two must be
                // GONE, not INVISIBLE.
                assertEquals(i == t, select.findViewById(tabs[i]).isSelected());
                assertEquals(i == t ? View.VISIBLE : View.GONE, select.findViewById(grids[i]).getVisibility());
            }
            RecyclerView grid = select.findViewById(grids[t]);
            // Each grid has 3 columns and 9 laid-out children, which are the positions 0 to 8 that
            // the lock test below reads.
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(9, grid.getChildCount());
        }
        click(select.findViewById(R.id.back));
        assertTrue(select.isFinishing());
    }

    @Test
    public void levelsPastSavedRoundAreLockedAndOpenOnesStartTheirRound() {
        // A saved round of 10 unlocks the level indexes 0 to 10, where index = tab*9 + position.
        // So tab 1 position 1 (index 10) is open and tab 1 position 2 (index 11) is the first
        // locked level.
        CacheHelper.getInstance(app).setRound(10);
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        int[] grids = {R.id.recyclerView_1, R.id.recyclerView_2, R.id.recyclerView_3};
        int[] tabs = {R.id.level1, R.id.level2, R.id.level3};
        for (int t = 0; t < 3; t++) {
            click(select.findViewById(tabs[t]));
            for (int p = 0; p < 9; p++) {
                boolean locked = t * 9 + p > 10;
                assertEquals("tab " + t + " position " + p, locked ? View.VISIBLE : View.GONE,
                        item(select, grids[t], p).findViewById(R.id.lock).getVisibility());
            }
        }
        click(select.findViewById(R.id.level2));
        // A click on a locked item must start nothing and must leave the screen open.
        click(item(select, R.id.recyclerView_2, 2));
        assertNull(nextStarted());
        assertFalse(select.isFinishing());

        // Tab 1 position 1 is level index 10, which is passed on as the "round" extra; opening a
        // level also finishes SelectActivity.
        click(item(select, R.id.recyclerView_2, 1));
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("round", -1));
        assertTrue(select.isFinishing());

        // A scroll hands a locked item's holder to an open position: the lock goes.
        RecyclerView grid = select.findViewById(R.id.recyclerView_2);
        RecyclerView.ViewHolder recycled = grid.findViewHolderForAdapterPosition(8);
        // Rebinding the holder of position 8 (index 17, locked) to position 0 (index 9, open) acts
        // out RecyclerView's reuse. The bind must clear both lock views, not only set them for
        // locked levels.
        grid.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.lock_bg).getVisibility());
    }

    private static View item(Activity activity, int grid, int position) {
        RecyclerView recyclerView = activity.findViewById(grid);
        // Gives null for a position that is not laid out; callers here ask only for positions 0 to
        // 8.
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static void click(View view) {
        view.performClick();
        // idle runs what the click posted to the main looper, such as activity starts and dialog
        // shows, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, skipping the system's own screens. */
    private Intent nextStarted() {
        Intent intent;
        // Each intent this loop takes is consumed, skipped ones included, so a later call cannot
        // see it. null means no app activity was started since the queue was last drained.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    private static ShadowMediaPlayer.State musicState() throws Exception {
        // Requires that some menu has already stored a player in PlayVoice's static field; the
        // state is read from that object's shadow.
        return shadowOf((MediaPlayer) Host.field(PlayVoice.class, "mediaPlayer").get(null)).getState();
    }
}
