/*
 * Starts App with a process name ending in :daemon. Startup must post the update service start to
 * the main thread rather than do it inside onCreate. So no service is started until the main
 * looper is idled, and then the UpdateService of the plugin manager package starts. The test also
 * checks that none of the main process's setup ran.
 */
package com.belrinex.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessNameShadow.class)
public class AppDaemonProcessTest {

    @ClassRule
    public static final TestRule PROCESS = ProcessNameShadow.process("com.gardetro.weatherlazy:daemon");

    @Test
    public void daemonProcessStartsUpdateServiceOnMainThread() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.qihoo.appstore.plugin.manager", service.getComponent().getPackageName());
        assertEquals("com.qihoo.appstore.plugin.manager.service.UpdateService", service.getComponent().getClassName());
        AppOtherProcessTest.assertNoMainProcessWork(app);
    }
}
