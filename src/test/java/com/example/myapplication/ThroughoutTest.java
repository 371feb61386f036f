/*
 * What runs through the whole app: background music and sound effects, the saved
 * state across a restart, and the helpers other code calls (UniversalDialog, DevMountUtil,
 * PermissionsCheckerUtil, AnimationUtil, HyApplication.exit).
 */
package com.example.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.myapplication.activity.BaseActivity;
import com.example.myapplication.activity.StartUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

/**
 * Each test runs against a simulated Android framework, so activities, dialogs, audio, permissions
 * and storage here are Robolectric's in-memory versions rather than a device's.
 */
@RunWith(RobolectricTestRunner.class)
public class ThroughoutTest {
    /**
     * The two storage permissions that permissionsCheckerRequestsMissing grants one at a time.
     */
    private static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test. savedStateSurvivesRestart calls it again mid-test and expects
        // CacheHelper.getInstance to return a new object that still reads the values stored before
        // the call.
        Host.newProcess();
        Host.device();
    }

    // PlayVoice plays only with music on, loops, switches tracks and pauses.
    @Test
    public void backgroundMusicLoopsAndHonoursSetting() throws Exception {
        // With music off, playVoice must leave the static mediaPlayer field null, so no player is
        // created at all.
        CacheHelper.getInstance(app).setMusic(false);
        PlayVoice.playVoice(app);
        assertEquals(null, player());

        CacheHelper.getInstance(app).setMusic(true);
        PlayVoice.playVoice(app);
        MediaPlayer menu = player();
        assertTrue(menu.isPlaying());
        // The track is still playing 500 ms after its end, so the player loops instead of
        // completing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the 1 s track ends
        assertTrue(menu.isPlaying());
        // A second call with the same menu track releases the running player (state END) and
        // builds a new one, so the reference must be read again.
        PlayVoice.playVoice(app); // the menu shown again
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu).getState());
        menu = player();

        // Switching to another track also releases the previous player, and the new one is a
        // different instance.
        PlayVoice.playVoice(app, R.raw.bgm1); // a game screen's own track
        MediaPlayer game = player();
        assertNotSame(menu, game);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu).getState());
        assertTrue(game.isPlaying());
        // pauseVoice leaves the player PAUSED rather than releasing it, so the same player can
        // resume.
        PlayVoice.pauseVoice(app);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(game).getState());
    }

    // The music pauses only when no screen of the app is resumed any more.
    @Test
    public void musicPausesWhenNoScreenIsResumed() throws Exception {
        // setup() drives create, start and resume, and opening the menu screen is enough to start
        // the music.
        ActivityController<StartUpActivity> menu = Robolectric.buildActivity(StartUpActivity.class).setup();
        MediaPlayer music = player();
        assertTrue(music.isPlaying());
        ActivityController<BaseActivity> other = Robolectric.buildActivity(BaseActivity.class).setup();
        // The music keeps playing while the second screen is still resumed. Only pausing the last
        // resumed screen stops it, so pausing is decided across all the app's screens, not per
        // screen.
        menu.pause();
        assertTrue(music.isPlaying());
        other.pause();
        assertFalse(music.isPlaying());
    }

    // Effects play scaled to the media volume only with music on; stopCurrentId; release.
    @Test
    public void soundEffectsFollowSettingAndRelease() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The media volume is set to half of its maximum. Integer division rounds it down, so with
        // a maximum of 15 the stream is at 7 and the expected effect volume is 7/15 ≈ 0.467.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        SoundPoolHelper sounds = SoundPoolHelper.getInstance(app);
        sounds.load();
        // getFields returns only public fields, and each one is read as an int sound id. After
        // load(), none may still be -1.
        for (Field id : SoundPoolHelper.class.getFields()) {
            assertNotEquals(id.getName(), -1, id.getInt(sounds));
        }
        // soundPool is private, so it is read by reflection, and its shadow then exposes the
        // recorded playbacks.
        ShadowSoundPool pool = shadowOf((SoundPool) Host.field(SoundPoolHelper.class, "soundPool").get(sounds));

        sounds.play(sounds.findId);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.find).size());
        assertEquals((float) (max / 2) / max, pool.getResourcePlaybacks(R.raw.find).get(0).leftVolume, 0.001f);
        sounds.stopCurrentId();
        // stopCurrentId resets the remembered stream id to -1.
        assertEquals(-1, Host.field(SoundPoolHelper.class, "currentID").get(sounds));

        // The music setting also gates sound effects, so with it off, play records no playback.
        CacheHelper.getInstance(app).setMusic(false);
        sounds.play(sounds.startId);
        assertFalse(pool.wasResourcePlayed(R.raw.start));

        // release() resets every public id to -1 and drops the singleton, so the next getInstance
        // builds a fresh helper.
        sounds.release();
        for (Field id : SoundPoolHelper.class.getFields()) {
            assertEquals(id.getName(), -1, id.getInt(sounds));
        }
        assertNotSame(sounds, SoundPoolHelper.getInstance(app));
    }

    // Defaults on a first start, and every stored value survives a restart.
    @Test
    public void savedStateSurvivesRestart() throws Exception {
        CacheHelper cache = CacheHelper.getInstance(app);
        // On empty storage the defaults are 1000 coins, 3 tips and music on, with both start flags
        // false and the three rounds summing to zero.
        assertEquals(1000, cache.getJinBi());
        assertEquals(3, cache.getTipsNum());
        assertTrue(cache.getMusic());
        assertFalse(cache.getStartTipsInit());
        assertFalse(cache.getInit());
        assertEquals(0, cache.getRound() + cache.getFindRound() + cache.getTextRound());
        // Every value written here differs from its default (tips 0 instead of 3, for example), so
        // the checks after the restart can only pass if the values were really stored.
        cache.setJinBi(750);
        cache.setRound(5);
        cache.setFindRound(7);
        cache.setTextRound(101);
        cache.setMusic(false);
        cache.setStartTipsInit(true);
        cache.setInit(true);
        cache.setTipsNum(0);

        Host.newProcess();
        CacheHelper again = CacheHelper.getInstance(app);
        assertNotSame(cache, again);
        assertEquals(750, again.getJinBi());
        assertEquals(5, again.getRound());
        assertEquals(7, again.getFindRound());
        assertEquals(101, again.getTextRound());
        assertFalse(again.getMusic());
        assertTrue(again.getStartTipsInit());
        assertTrue(again.getInit());
        assertEquals(0, again.getTipsNum());
    }

    // UniversalDialog shows its layout, edits child views and reports clicks by id.
    @Test
    public void universalDialogShowsEditsAndReportsClicks() {
        // A plain Activity is enough to host the dialog. The ids array lists the views whose
        // clicks reach the listener.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ids = {R.id.cancel_tv, R.id.submit_tv};
        // A one-element array, so the lambdas can record the clicked id.
        int[] clicked = {0};
        UniversalDialog dialog = UniversalDialog.newInstance(activity, R.layout.dialog_choice, ids)
                .setOnClickViewListener((view, id, which) -> clicked[0] = id)
                .setTextForID("hello", R.id.content_tv)
                .hideForID(R.id.cancel_tv);
        // Views can be looked up and edited before show(), right after newInstance.
        assertEquals("hello", ((TextView) dialog.getViewForID(R.id.content_tv)).getText().toString());
        assertEquals(View.GONE, dialog.getViewForID(R.id.cancel_tv).getVisibility());
        dialog.showForID(R.id.cancel_tv);
        assertEquals(View.VISIBLE, dialog.getViewForID(R.id.cancel_tv).getVisibility());

        // show() adds the dialog as a fragment tagged "fix_type" in the platform FragmentManager.
        // The transaction only runs once the looper idles.
        dialog.show();
        idle();
        assertSame(dialog, activity.getFragmentManager().findFragmentByTag("fix_type"));
        assertTrue(dialog.getDialog().isShowing());
        dialog.getViewForID(R.id.submit_tv).performClick();
        idle();
        assertEquals(R.id.submit_tv, clicked[0]);
        // Without the extra flag, a click is reported but the dialog stays open.
        assertTrue(dialog.getDialog().isShowing());

        // The trailing true makes a click also dismiss the dialog, which the test sees as the
        // fragment no longer being added.
        UniversalDialog closing = UniversalDialog.newInstance(activity, R.layout.dialog_choice, ids, true)
                .setOnClickViewListener((view, id, which) -> clicked[0] = id);
        closing.show();
        idle();
        closing.getViewForID(R.id.cancel_tv).performClick();
        idle();
        assertEquals(R.id.cancel_tv, clicked[0]);
        assertFalse(closing.isAdded());
        // After that dismissal, the same instance can be shown again.
        closing.show(); // the same dialog again
        idle();
        assertTrue(closing.getDialog().isShowing());
    }

    // DevMountUtil's storage root and file helpers.
    @Test
    public void devMountUtilFindsStorageAndCopies() throws Exception {
        DevMountUtil dev = DevMountUtil.getInstance(app);
        File root = new File(Environment.getExternalStorageDirectory(), "FindGame");
        // Comparing canonical paths ignores differences such as relative parts or symlinks. Just
        // calling getInstance must already have created the FindGame directory.
        assertEquals(root.getCanonicalPath(), new File(dev.getAPP_PATH()).getCanonicalPath());
        assertTrue(root.isDirectory());

        // The asset is copied into the app's files directory, and the returned path points at that
        // copy.
        String local = dev.copyFilesFromAssets("char.data");
        assertEquals(new File(app.getFilesDir(), "char.data").getPath(), local);
        try (InputStream in = app.getAssets().open("char.data")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(local).toPath()));
        }
        // After editing the copy, a second call returns the same path and keeps the edited
        // content, so an existing file is not overwritten.
        Files.write(new File(local).toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        assertEquals(local, dev.copyFilesFromAssets("char.data"));
        assertEquals("mine", text(new File(local)));

        File backup = new File(root, "backup");
        // The copy in the backup directory must hold the edited "mine" content, and the backup
        // directory does not exist before this call. An asset name that does not exist makes the
        // call return false.
        assertTrue(DevMountUtil.copyFileToDir(app, "char.data", backup.getPath()));
        assertEquals("mine", text(new File(backup, "char.data")));
        assertFalse(DevMountUtil.copyFileToDir(app, "absent.bin", backup.getPath()));
        // copyFile works path to path and returns false when the source file does not exist.
        assertTrue(dev.copyFile(local, new File(backup, "copy").getPath()));
        assertEquals("mine", text(new File(backup, "copy")));
        assertFalse(dev.copyFile(new File(root, "absent.bin").getPath(), new File(backup, "x").getPath()));

        File deep = new File(root, "a/b/c");
        // createDir builds all the missing parents of a nested path.
        DevMountUtil.createDir(deep.getPath());
        assertTrue(deep.isDirectory());
        // deleteLocal removes a directory with its contents. On a path that is already gone it
        // returns false.
        assertTrue(DevMountUtil.deleteLocal(new File(root, "a")));
        assertFalse(new File(root, "a").exists());
        assertFalse(DevMountUtil.deleteLocal(new File(root, "a")));
    }

    // PermissionsCheckerUtil reports missing permissions and requests them.
    @Test
    public void permissionsCheckerRequestsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] both = {READ, WRITE};
        // With both permissions missing, the check returns false and itself requests the two of
        // them with request code 1.
        assertFalse(PermissionsCheckerUtil.isGrantExternal(activity, both));
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(READ);
        // lacksPermissions stays true while either permission is missing and turns false only once
        // both are granted.
        assertTrue(PermissionsCheckerUtil.lacksPermissions(app, both));
        shadowOf(app).grantPermissions(WRITE);
        assertFalse(PermissionsCheckerUtil.lacksPermissions(app, both));
        assertTrue(PermissionsCheckerUtil.isGrantExternal(activity, both));
    }

    // AnimationUtil loads every shared animation from the resources.
    @Test
    public void animationsLoadFromResources() throws Exception {
        AnimationUtil anim = AnimationUtil.getInstance(app);
        assertSame(anim, AnimationUtil.getInstance(app));
        // Every public no-argument getter that returns an Animation is invoked by reflection and
        // must yield a loaded animation.
        for (Method getter : AnimationUtil.class.getMethods()) {
            if (getter.getReturnType() == Animation.class && getter.getParameterCount() == 0) {
                assertNotNull(getter.getName(), getter.invoke(anim));
            }
        }
        assertEquals(Animation.INFINITE, anim.getRotate360Anim().getRepeatCount());
        // The exit animation lasts 300 ms by default, and the overload takes the duration in
        // milliseconds.
        assertEquals(800, anim.getAlphaExitAnim(800).getDuration());
        assertEquals(300, anim.getAlphaExitAnim().getDuration());
    }

    // HyApplication.exit finishes every tracked screen and ends the process (System.exit is intercepted).
    @Test
    public void exitFinishesScreensAndEndsProcess() {
        // Two resumed screens, so exit has more than one screen to finish.
        Activity menu = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The status starts at -1, so a later 0 proves System.exit was reached with status 0.
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a recorded exception, so
        // the test JVM survives the call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            HyApplication.getInstance().exit();
            fail("exit returned");
        } catch (SecurityException expected) {
            // System.exit was reached.
        } finally {
            // Restored in finally, so later tests never run under the intercepting manager.
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
        // Both screens are already finishing when System.exit is reached.
        assertTrue(menu.isFinishing());
        assertTrue(other.isFinishing());
    }

    private static MediaPlayer player() throws Exception {
        // mediaPlayer is a private static field, so it is read with a null receiver.
        return (MediaPlayer) Host.field(PlayVoice.class, "mediaPlayer").get(null);
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs every task queued on the main looper, such as fragment transactions and posted
     * callbacks, before the next assertion looks at their effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
