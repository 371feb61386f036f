/*
 * Ads in a game screen: playVideoAd without a video, and the bottom banner: hidden
 * until the SDK reports it ready, a toast on failure, the container emptied on destroy.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.example.myapplication.activity.AdBaseActivity;
import com.example.myapplication.activity.MainActivity;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * setUp runs the Host steps in a fixed order for every test (new process, device, then game data)
 * before any activity is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.device();
        Host.installGameData();
    }

    @Test
    public void playVideoAdWithoutVideoSaysSo() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // playVideoAd is looked up as a declared method of AdBaseActivity and opened with
        // setAccessible, then invoked on a MainActivity, which inherits it.
        Method play = AdBaseActivity.class.getDeclaredMethod("playVideoAd");
        play.setAccessible(true);
        play.invoke(game);
        assertEquals("本地没有广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsWhenReadyToastsOnFailureAndIsReleased() throws Exception {
        // Only create has run, so the screen is neither started nor resumed, and the banner
        // container must already be GONE.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        FrameLayout banner = controller.get().findViewById(R.id.fl_container_bottom);
        assertEquals(View.GONE, banner.getVisibility());

        // The SDK reports a failure through the app's own listener.
        VivoAdError error = new VivoAdError(40001, "no fill");
        ((IAdListener) Host.field(AdBaseActivity.class, "adListener").get(controller.get())).onAdFailed(error);
        // A failure shows the error's toString as a toast and leaves the banner hidden.
        assertEquals(error.toString(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner.getVisibility());

        // Starting, resuming and showing the screen, then draining the main looper, lets the
        // banner become visible with exactly one child.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        // After destroy the container must hold no child at all.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }
}
