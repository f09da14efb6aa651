/*
 * Drives EmPowerLauncher.launch and checks the state EPManager records (openedActivity,
 * openedSchema, userInfo). Each listener call is kept as a string in a CopyOnWriteArrayList,
 * because callbacks may arrive from background threads as well as the main one. Together the tests
 * show the launch order: check the storage permission, download the library when removeSo has
 * taken it away, fill UserManager with ANDROID_ID, then open the schema on the activity. Any
 * failure goes to the listener instead.
 */
package com.gardetro.cleanmaster.empower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity;
import com.bytedance.pangolin.empower.EPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmPowerLauncherTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final LaunchCallback listener = new LaunchCallback() {
        @Override
        public void onPermissionDenied(String permission) {
            // The suffix records whether the denial was delivered on the main thread.
            heard.add("denied " + permission + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        }

        @Override
        public void onLaunchFailed(int code, String message) {
            heard.add("failed " + code);
        }

        @Override
        public void onLaunchStart() {
            heard.add("start");
        }

        @Override
        public void onDownloadProgress(int progress) {
            heard.add("progress " + progress);
        }

        @Override
        public void onDownloadFailed(int code, String message) {
            heard.add("download failed " + code + " " + message);
        }
    };
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // UserManager and EPManager keep static state across tests, so the user id and the opened
        // activity and schema are cleared before each one.
        UserManager.getInstance().userId = null;
        EPManager.openedActivity = null;
        EPManager.openedSchema = null;
    }

    /**
     * Polls up to 250 times at 20 ms (5 s), idling the main looper on each pass, until the latest
     * heard entry starts with last. The extra 100 ms and idle let any late callback land, so the
     * exact-list checks would catch it.
     */
    private void launchAndAwait(String last) throws InterruptedException {
        EmPowerLauncher.getInstance().launch(activity, "game://open?id=1", "toutiao", 42, "cpc", listener);
        for (int i = 0; i < 250 && !(heard.size() > 0 && heard.get(heard.size() - 1).startsWith(last)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchDownloadsSoSetsUserAndOpensGame() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // removeSo with no error takes the library away, so launch downloads it and reports
        // progress 0, 50 and 100 before start.
        EPManager.removeSo(null, null);
        launchAndAwait("start");
        assertEquals(List.of("progress 0", "progress 50", "progress 100", "start"), heard);
        assertSame(activity, EPManager.openedActivity);
        assertEquals("game://open?id=1", EPManager.openedSchema);
        // The user id is the ANDROID_ID set above, and the game SDK gets the UserManager
        // singleton.
        assertEquals("dev-1", UserManager.getInstance().userId);
        assertSame(UserManager.getInstance(), EPManager.userInfo);
    }

    @Test
    public void missingPermissionIsReportedOnMainThread() throws Exception {
        // Only INTERNET is granted, so the missing storage permission is the one reported, on the
        // main thread, and nothing opens.
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        launchAndAwait("denied");
        assertEquals(List.of("denied android.permission.WRITE_EXTERNAL_STORAGE on main"), heard);
        assertNull(EPManager.openedSchema);
    }

    @Test
    public void failedDownloadReachesListenerAndOpensNothing() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // This time the download fails with the given code and message, and both reach the
        // listener unchanged.
        EPManager.removeSo(-3, "no space");
        launchAndAwait("download failed");
        assertEquals(List.of("download failed -3 no space"), heard);
        assertNull(EPManager.openedSchema);
    }

    @Test
    public void activityCollectedWhileWaitingOpensNothing() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        launchAndAwait("start");
        // The first launch's schema is cleared, so only the second launch could set it again.
        EPManager.openedSchema = null;
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).create();
        WeakReference<Activity> waiting = new WeakReference<>(screen.get());
        EmPowerLauncher.getInstance().launch(screen.get(), "game://open?id=1", "toutiao", 42, "cpc", listener);
        // Before the launch reaches the main thread the system destroys the screen and another one opens:
        // nothing holds the first one any more and it is collected.
        screen.pause().stop().destroy();
        // Dropping the controller leaves only the WeakReference; garbage collection is retried up
        // to 50 times at 20 ms.
        screen = null;
        Robolectric.buildActivity(SplashActivity.class).create();
        for (int i = 0; i < 50 && waiting.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(waiting.get());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EPManager.openedSchema);
    }

    @Test
    public void noDeviceIdFailsLaunch() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // A null ANDROID_ID leaves the user info empty, and the launch fails with -658. contains
        // is used because other calls may come first.
        launchAndAwait("failed");
        assertTrue(heard.contains("failed -658"));
        assertNull(EPManager.openedSchema);
    }
}
