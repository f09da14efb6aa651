/*
 * Starts App under the main process name and checks what startup set up, through the state the SDK
 * classes record: environment values, the daemon, the log and game SDK configs, the privacy flag,
 * analytics, stat events, the lock screen and the ad SDK. The other tests exercise pieces App
 * wires up: daily stat dedup, the ad stat callback, the ad config, the analytics key fallback and
 * activity tracking, and lock screen event reporting with OAID reinit. Each test gets a freshly
 * started App, so its startup events are already recorded when the test begins.
 */
package com.belrinex.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belrinex.cleanmaster.plugin.clean.adsupport.AdConfigImpl;
import com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity;
import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.empower.EPManager;
import com.dplatform.qlockscreen.ScreenReceiver;
import com.dplatform.qlockscreen.api.LockScreenConfig;
import com.dplatform.qlockscreen.api.LockScreenSDK;
import com.dplatform.qlockscreen.core.ReceiverManager;
import com.gardetro.analytics.AnalyticsHelper;
import com.gardetro.cleanmaster.LockScreenManager;
import com.gardetro.cleanmaster.adsupport.OaidProvider;
import com.gardetro.cleanmaster.utils.stat.StatManager;
import com.gardetro.device.DeviceInfo;
import com.qihoo.libcoredaemon.CoreDaemon;
import com.qihoo.utils.AppEnv;
import com.qihoo.utils.AppInfo;
import com.sdk.ad.AdSdk;
import com.sdk.ad.DefaultAdProvider;
import com.sdk.ad.base.model.AdPlacement;
import com.sdk.ad.config.AdConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessNameShadow.class)
public class AppMainProcessTest {

    @ClassRule
    public static final TestRule PROCESS = ProcessNameShadow.process("com.gardetro.cleanhelper");

    /**
     * The recorded event list is static and outlives a test, so it is emptied after each one.
     * Otherwise earlier startups would add to counts such as the single stat_launch expected
     * below.
     */
    @After
    public void forgetEvents() {
        MobclickAgent.events.clear();
    }

    static List<MobclickAgent.Event> events(String id) {
        return MobclickAgent.events.stream().filter(e -> e.id.equals(id)).collect(Collectors.toList());
    }

    @Test
    public void mainProcessStartSetsUpEverything() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Startup copies the channel, version code and app name into AppEnv.
        assertEquals("helper", AppEnv.channel);
        assertEquals(10807, AppEnv.versionCode);
        assertEquals(app.getString(com.gardetro.cleanhelper.R.string.app_name), AppEnv.appName);
        assertEquals("YOUR_DAEMON_APP_KEY", CoreDaemon.getInstance().appKey);
        // The daemon callback's class name starts with App's name, so the callback is App itself
        // or a class nested in it.
        assertTrue(CoreDaemon.getInstance().callback.getClass().getName().startsWith(App.class.getName()));
        assertEquals("helper", AppLog.config.channel);
        assertEquals("helper", EPManager.config.channel);
        assertEquals(AppEnv.appName, EPManager.config.hostAppName);
        assertEquals(AppInfo.versionCode, EPManager.config.versionCode);
        assertEquals("idiomdlink", EPManager.config.gameScheme);
        // Startup marks the privacy agreement as shown; AppOtherProcessTest checks that this key
        // is absent outside the main process.
        assertTrue(app.getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE)
                .getBoolean("KEY_AGREEMENT_HAS_SHOWED", false));
        assertEquals("YOUR_UMENG_APPKEY_HELPER", UMConfigure.appKey);
        assertEquals("helper", UMConfigure.channel);
        assertEquals(1, events("stat_launch").size());
        assertEquals(1, events("stat_active").size());
        assertEquals(1, events("stat_daily").size());
        LockScreenConfig config = LockScreenSDK.getInstance().config;
        // The lock screen SDK receives the same IMEI and saved OAID that the helpers return now,
        // with both switches on.
        assertEquals(DeviceInfo.getImei(app), config.imei);
        assertEquals(OaidProvider.getOaid(app, null), config.oaid);
        assertTrue(config.lockScreenSwitch);
        assertTrue(config.autoOpenAfterWeek);
        assertEquals(UMConfigure.getUMIDString(app), AdSdk.umid);
        assertTrue(AdSdk.adProvider instanceof DefaultAdProvider);
        assertTrue(AdSdk.adConfig instanceof AdConfigImpl);
        assertSame(app, AdSdk.context);

        // Once the main looper runs, the screen-on broadcast must reach at least one
        // ScreenReceiver that startup registered with ReceiverManager; lastAction keeps the action
        // each receiver last saw.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReceiverManager.getInstance().receivers.keySet().stream()
                .anyMatch(r -> Intent.ACTION_SCREEN_ON.equals(((ScreenReceiver) r).lastAction)));
    }

    @Test
    public void dailyStatGoesOnceADay() {
        Context app = RuntimeEnvironment.getApplication();
        // Startup already sent stat_daily and stat_launch once. reportDaily finds today stored and
        // sends nothing, so the count stays 1, while reportLaunch always sends, so it becomes 2.
        StatManager.reportDaily(app);
        StatManager.reportLaunch(app);
        assertEquals(1, events("stat_daily").size());
        assertEquals(2, events("stat_launch").size());
    }

    @Test
    public void statCallbackReportsSuccessAndDropsEmptyValuesOnFailure() {
        Map<String, String> success = Collections.singletonMap("ad", "splash_1");
        // A success map is reported unchanged as the attributes of the ad stat event.
        AdSdk.statCallback.onSuccess(success);
        assertEquals(success, events("__ZS_ad_stat").get(0).attributes);

        Map<String, String> failure = new HashMap<>();
        failure.put("a", "1");
        failure.put("b", "");
        failure.put("c", null);
        // Only entries with a non-empty value survive: a=1 stays, while b (empty) and c (null) are
        // dropped. The result goes under its own event id.
        AdSdk.statCallback.onFailure(failure);
        assertEquals(Collections.singletonMap("a", "1"), events("__ZS_ad_incommonuse").get(0).attributes);
    }

    @Test
    public void adConfigGivesSourcesPlacementsAndDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is written after startup, so getDeviceId returning it shows that the config
        // reads the id on each call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AdConfig config = AdSdk.adConfig;
        // There are four ad sources, and the first has use_texture_view off; the true passed as
        // fallback would show if the key were missing. There are 26 placements, starting with
        // splash_1, whose timeout is 5000.
        assertEquals(4, config.getAdSourceList().size());
        assertFalse(config.getAdSourceList().get(0).extras.getBoolean("use_texture_view", true));
        List<AdPlacement> placements = config.getAdPlacements();
        assertEquals(26, placements.size());
        AdPlacement splash = placements.get(0);
        assertEquals("splash_1", splash.name);
        assertEquals(5000, splash.extras.getInt("splash_timeout"));
        AdPlacement unlockVideo = placements.stream().filter(p -> p.name.equals("unlock_video")).findFirst().get();
        assertEquals(3, unlockVideo.extras.getInt("reward_amount"));
        assertEquals("com.gardetro.cleanhelper", config.getPackageName());
        assertEquals("helper", config.getChannelId());
        assertEquals("a1b2c3d4", config.getDeviceId());
        assertEquals(DeviceInfo.getMacAddress(app), config.getMacAddress());
        // The MAC address must match DeviceInfo and must not be empty.
        assertFalse(config.getMacAddress().isEmpty());
        assertEquals(10807, config.getVersionCode());
        assertEquals("1.8.7", config.getVersionName());
    }

    @Test
    public void analyticsPicksAppKeyByFlavorAndWatchesActivities() {
        App app = (App) RuntimeEnvironment.getApplication();
        // An unknown flavor falls back to the default app key, while the channel is used as given.
        AnalyticsHelper.INSTANCE.initSdk(app, "no-such-flavor", "other");
        assertEquals("YOUR_UMENG_APPKEY_DEFAULT", UMConfigure.appKey);
        assertEquals("other", UMConfigure.channel);

        // setup() resumes the activity, so the registered lifecycle callbacks pass it to the
        // agent's resume record; pausing it then fills the pause record.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, MobclickAgent.lastResumed);
        controller.pause();
        assertSame(activity, MobclickAgent.lastPaused);
    }

    @Test
    public void lockScreenReportsEventsAndReinitsOnNewOaid() {
        Context app = RuntimeEnvironment.getApplication();
        LockScreenManager manager = LockScreenManager.getInstance(app);
        LockScreenConfig config = LockScreenSDK.getInstance().config;
        // The lock screen report listener turns each event into an analytics event of the same
        // name.
        config.reportEventListener.onReportEvent(app, "lock_show", Collections.singletonMap("k", "v"));
        assertEquals(1, events("lock_show").size());

        int inits = LockScreenSDK.getInstance().initCount;
        // A new OAID reruns the SDK init exactly once with that OAID and keeps the same manager
        // singleton.
        manager.updateOaid("oaid-2");
        assertEquals(inits + 1, LockScreenSDK.getInstance().initCount);
        assertEquals("oaid-2", LockScreenSDK.getInstance().config.oaid);
        assertSame(manager, LockScreenManager.getInstance(app));
        // The saved OAID is passed back, so the shared lock screen config again holds the value
        // startup gave it.
        manager.updateOaid(OaidProvider.getOaid(app, null));
    }
}
