/*
 * Checks how MainActivity launches SplashActivity. On the first resume in a process, the start is
 * posted 500 ms later and MainActivity finishes. Later launches start the splash at once, and
 * destroying MainActivity before the delay cancels the launch. firstResume is a static of
 * MainActivity, so each test resets it through reflection; a value left by an earlier test would
 * otherwise skip the delay.
 */
package com.belrinex.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a phone would: App in its main process, then the launcher; prints the screens it goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessNameShadow.class)
public class LauncherTest {

    @ClassRule
    public static final TestRule PROCESS = ProcessNameShadow.process("com.gardetro.cleanhelper");

    /**
     * The target is null because the field is static.
     */
    private static void firstResumeInProcess(boolean first) throws Exception {
        Field field = MainActivity.class.getDeclaredField("firstResume");
        field.setAccessible(true);
        field.set(null, first);
    }

    @Test
    public void launcherOpensSplashAfterFirstResumeDelayThenAtOnce() throws Exception {
        firstResumeInProcess(true);
        long start = SystemClock.uptimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof FrameLayout);
        System.out.println("screen: MainActivity (activity_main)");
        // The main looper runs posted tasks only as its clock advances. At 499 ms after start
        // nothing has started; two more ms pass 500 and the delayed launch fires.
        ShadowLooper.idleMainLooper(start + 499 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.MILLISECONDS);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash's first content child is a TextView, and its text is printed.
        TextView name = (TextView) ((ViewGroup) splashActivity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: SplashActivity \"" + name.getText() + "\"");

        // firstResume is now false, so the second MainActivity starts the splash during setup with
        // no idling.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void destroyBeforeDelayDropsPendingLaunch() throws Exception {
        firstResumeInProcess(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        controller.pause().stop().destroy();
        // A full second passes on the main looper and still nothing starts, so destroy removed the
        // pending launch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
