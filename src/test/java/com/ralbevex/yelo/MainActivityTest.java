/*
 * Checks the launch flow under Robolectric. The package's launcher intent targets MainActivity,
 * which waits three seconds on the main looper, then starts WebActivity with the push token and
 * finishes itself.
 */
package com.ralbevex.yelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsSplashWhichOpensDashboardWithTokenAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so any delayed start is already posted before the
        // looper is idled below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling 2999 ms must start nothing. The extra 1 ms below then crosses the threshold,
        // which pins the delay to exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // getInstance keeps one instance per process, so this token matches the one any other
        // caller in the test process receives.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, started.getStringExtra(Constants.DEVICE_TOKEN));
        assertTrue(activity.isFinishing());
    }
}
