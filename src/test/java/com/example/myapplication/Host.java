/*
 * Plays the host's part for the start example and the tests, and nothing of the app's: a fresh
 * process (the app's static singletons cleared), the device's storage volume, media that can play
 * the raw sounds, the player's answer to a permission request, and pictures of the screen.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public final class Host {
    private Host() {
    }

    /** A new process: the app's static singletons start empty, as after a real restart. */
    public static void newProcess() throws Exception {
        clear(CacheHelper.class, "settingHelper");
        clear(DevMountUtil.class, "INSTANCE");
        clear(SoundPoolHelper.class, "soundPoolHelper");
        clear(PlayVoice.class, "mediaPlayer");
        clear(AnimationUtil.class, "animUtil");
        // ButterKnife's static click gate starts open, whatever a previous test left queued.
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
    }

    /** A field the app keeps private, declared by type, opened for the tests to read or set. */
    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A mounted, non-removable volume at the external storage directory, and media that plays. */
    public static void device() {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        StorageManager storageManager = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("primary", root, "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsRemovable(false).setIsEmulated(true).build());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The game data on storage, as the launcher installs it on a first start. */
    public static void installGameData() {
        DevMountUtil devMountUtil = DevMountUtil.getInstance(RuntimeEnvironment.getApplication());
        devMountUtil.copyMVModelFromAssets("encodec");
        devMountUtil.copyFileFromAssets("char.data");
    }

    /**
     * Answers the activity's open permission request as the player would, through the system's
     * request screen and its result; false if none is open.
     */
    public static boolean answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            return false;
        }
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * The player presses home and comes back (Android pauses, stops, restarts and resumes the
     * screen), then waits; the clock the game shows has not moved.
     */
    public static void leaveReturnAndWait(ActivityController<? extends Activity> screen, int seconds) {
        TextView clock = screen.get().findViewById(R.id.time_tv);
        String shown = clock.getText().toString();
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertEquals(shown, clock.getText().toString());
    }

    /** Saves the activity's window with every showing dialog over it, dimmed behind, as a PNG. */
    public static File saveScreen(Activity activity, File file) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
