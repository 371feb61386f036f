/*
 * The app's start: the first-launch consent dialog and its three linked dialogs, later
 * launches, the storage permission request, the game data install and the splash screen.
 */
package com.example.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.myapplication.activity.BaseSplashActivity;
import com.example.myapplication.activity.LauncherActivity;
import com.example.myapplication.activity.StartUpActivity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.device();
    }

    // The consent text underlines three titles; each opens its own dialog; cancel there closes the launcher.
    @Test
    public void consentTitlesOpenTheirDialogs() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        String[] titles = {"《隐私政策》", "《用户协议》", "《权限说明》"};
        int[] texts = {R.string.yinsizhence, R.string.yonghuxieyi, R.string.tixing};
        String[] submits = {"同意", "同意", "我知道了"}; // dialog_choice, dialog_choice, dialog_choice_smort
        for (int i = 0; i < 3; i++) {
            int start = text.toString().indexOf(titles[i]);
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(content);
            idle();
            Dialog linked = ShadowDialog.getLatestDialog();
            assertNotSame(consent, linked);
            assertEquals(app.getString(texts[i]), ((TextView) linked.findViewById(R.id.content_tv)).getText().toString());
            assertEquals(submits[i], ((TextView) linked.findViewById(R.id.submit_tv)).getText().toString());
            linked.findViewById(i < 2 ? R.id.submit_tv : R.id.cancel_tv).performClick();
            idle();
            assertFalse(linked.isShowing());
            assertEquals(i == 2, launcher.isFinishing());
        }
        // Each whole title, closing 》 included, is underlined and tappable.
        for (String title : titles) {
            assertNotNull(title, spanOver(text, title, UnderlineSpan.class));
            assertNotNull(title, spanOver(text, title, ClickableSpan.class));
        }
    }

    // Cancel in the consent dialog closes the launcher; submit stores consent and asks for storage.
    @Test
    public void consentCancelClosesAndSubmitContinues() throws Exception {
        LauncherActivity refused = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        idle();
        assertTrue(refused.isFinishing());
        assertFalse(CacheHelper.getInstance(app).getStartTipsInit());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.submit_tv).performClick();
        idle();
        assertFalse(consent.isShowing());
        assertTrue(CacheHelper.getInstance(app).getStartTipsInit());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        assertTrue(Host.answerPermissions(launcher, true));
        assertEquals(1, starts(BaseSplashActivity.class, 200, true));
    }

    // With consent stored and storage granted the launcher installs the game data
    // without any dialog, skips files already there, opens the splash and closes.
    @Test
    public void laterLaunchInstallsGameDataAndOpensSplash() throws Exception {
        CacheHelper.getInstance(app).setStartTipsInit(true);
        shadowOf(app).grantPermissions(READ, WRITE);
        File game = new File(Environment.getExternalStorageDirectory(), "FindGame");
        File kept = new File(game, "encodec/A10-1.jpg");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "marker".getBytes(StandardCharsets.UTF_8));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        assertEquals(1, starts(BaseSplashActivity.class, 200, true));
        assertTrue(launcher.isFinishing());

        String[] pictures = app.getAssets().list("encodec");
        assertTrue(pictures.length > 1);
        for (String name : pictures) {
            assertTrue(name, new File(game, "encodec/" + name).isFile());
        }
        try (InputStream in = app.getAssets().open("char.data")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(game, "char.data").toPath()));
        }
        assertEquals("marker", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    // Missing permissions are requested; a grant continues, once only.
    @Test
    public void storageGrantContinuesOnce() throws Exception {
        CacheHelper.getInstance(app).setStartTipsInit(true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        Host.answerPermissions(launcher, true); // both granted in one answer
        assertEquals(1, starts(BaseSplashActivity.class, 200, true));
        assertEquals(0, starts(BaseSplashActivity.class, 20, false));
        assertTrue(launcher.isFinishing());
    }

    // After a denial the missing permissions are asked again, one at a time, unless the
    // player chose never to be asked; the game goes on only once both are granted.
    @Test
    public void storageDenialAsksAgainAndWaitsForBoth() throws Exception {
        CacheHelper.getInstance(app).setStartTipsInit(true);
        LauncherActivity never = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(Host.answerPermissions(never, false));
        assertFalse(Host.answerPermissions(never, false)); // Android may not ask again

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(Host.answerPermissions(launcher, false));
        assertArrayEquals(new String[]{READ}, asked(launcher));
        assertTrue(Host.answerPermissions(launcher, true));
        assertEquals(0, starts(BaseSplashActivity.class, 20, false));
        assertArrayEquals(new String[]{WRITE}, asked(launcher));
        assertTrue(Host.answerPermissions(launcher, true));
        assertEquals(1, starts(BaseSplashActivity.class, 200, true));
    }

    /** The permissions of the request the player now sees. */
    private static String[] asked(Activity activity) {
        return shadowOf(activity).peekNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    // With no ad the splash opens the start menu and closes.
    @Test
    public void splashWithoutAdOpensStartMenu() throws Exception {
        BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
        idle();
        assertEquals(1, starts(StartUpActivity.class, 1, false));
        assertTrue(splash.isFinishing());
    }

    // While an ad shows, back and home are swallowed; a click defers the move past the
    // dismissal to the next resume, or moves on after 200 ms if the click opened nothing.
    @Test
    public void splashAdClickDefersStartMenu() throws Exception {
        ActivityController<BaseSplashActivity> controller = splashShowingAd();
        BaseSplashActivity splash = controller.get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());

        SplashAdListener sdk = (SplashAdListener) Host.field(BaseSplashActivity.class, "mSplashAdListener").get(splash);
        sdk.onADClicked();
        controller.pause(); // the ad's page covers the splash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.onADDismissed();
        assertEquals(0, starts(StartUpActivity.class, 1, false));
        assertFalse(splash.isFinishing());
        controller.resume();
        assertEquals(1, starts(StartUpActivity.class, 1, false));
        assertTrue(splash.isFinishing());

        BaseSplashActivity stays = splashShowingAd().get();
        ((SplashAdListener) Host.field(BaseSplashActivity.class, "mSplashAdListener").get(stays)).onADClicked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, starts(StartUpActivity.class, 1, false));
        assertTrue(stays.isFinishing());
    }

    /** A resumed splash whose SDK has an ad: the stand-in's queued "no ad" answer is silenced. */
    private static ActivityController<BaseSplashActivity> splashShowingAd() throws Exception {
        ActivityController<BaseSplashActivity> controller = Robolectric.buildActivity(BaseSplashActivity.class).create();
        Object ad = Host.field(BaseSplashActivity.class, "vivoSplashAd").get(controller.get());
        Host.field(ad.getClass(), "listener").set(ad, new SplashAdListener() {
            public void onADDismissed() {
            }

            public void onNoAD(AdError adError) {
            }

            public void onADPresent() {
            }

            public void onADClicked() {
            }
        });
        return controller.start().resume().visible();
    }

    /** The span of the given type covering exactly the first occurrence of title, or null. */
    private static <T> T spanOver(Spanned text, String title, Class<T> type) {
        int start = text.toString().indexOf(title);
        for (T span : text.getSpans(start, start + title.length(), type)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + title.length()) {
                return span;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the app's starts of type over up to polls rounds (idling the main looper, then
     * waiting 50 ms for the launcher's worker thread), stopping at the first when untilFirst.
     */
    private int starts(Class<? extends Activity> type, int polls, boolean untilFirst) throws InterruptedException {
        int count = 0;
        for (int i = 0; i < polls; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    count++;
                }
            }
            if (untilFirst && count > 0) {
                return count;
            }
            if (i + 1 < polls) {
                Thread.sleep(50);
            }
        }
        return count;
    }
}
