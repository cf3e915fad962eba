/*
 * Drives a cold start under Robolectric in the order Android uses. It checks that the Application
 * is GameApplication and that the launcher the package manager resolves is SplashActivity. Once
 * the main looper runs what the splash posted, the splash must have started MainActivity and be
 * finishing. MainActivity, built from that same intent with storage already granted, must then
 * report init success to the game.
 */
package com.alrazo.qmdlh.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Starts the app as Android does: the manifest's launcher under its Application, then what the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSplashOpensMainActivityWhichInitsTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        // Granted before any activity exists: MainActivityTest shows that without it, init waits
        // on a permission request and nothing reaches the game.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, so the test follows the manifest
        // rather than naming the splash class itself.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        // QuickSdkSplashActivity posts onSplashStop to the main looper from onCreate, so nothing
        // is started until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing only turns true after finish() is called, so the splash must close itself
        // once it has started MainActivity.
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        List<ShadowLog.LogItem> game = ShadowLog.getLogsForTag("Unity");
        // Only the newest Unity message is compared, so earlier messages sent during setup do not
        // affect the result.
        assertEquals("SDKMgr InitCallBack 0|T_T||T_T|", game.get(game.size() - 1).msg);
    }
}
