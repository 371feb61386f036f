/*
 * The app's start, run by `mvn -B test -Dtest=AppStart`: Android (here Robolectric) starts the
 * manifest's launcher activity inside HyApplication on a phone-sized screen. This class plays the
 * host's part only (storage, media, the player's "allow" to a permission request) and taps nothing
 * for the player; it saves a PNG of each screen it reaches, with its dialogs, under target/screens.
 */
package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.myapplication.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.newProcess();
        Host.device();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int step = 1; screen != null; step++) {
            Host.answerPermissions(screen, true);
            File png = Host.saveScreen(screen, new File("target/screens", step + "-" + screen.getClass().getSimpleName() + ".png"));
            System.out.println("Screen " + step + ": " + png.getAbsolutePath());
            screen = next(screen);
        }
    }

    /** The screen the app opens next, started as Android would, or null when it opens none. */
    private static Activity next(Activity screen) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // The system's own screens (the permission dialog) are the host's, not the app's.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && intent.getComponent() == null) {
            }
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(100);
        }
        return null;
    }
}
