/*
 * Sets up the application in every process it runs in, then does per-process setup chosen by
 * comparing the running process name against the package name and a fixed daemon process name.
 * attachBaseContext prepares multidex, environment fields, the context holder, logging,
 * multi-process preferences and process tracking before onCreate runs. onCreate registers the
 * daemon callback and the ad SDK in every process. Only the main process runs the SDK entry,
 * analytics channel, launch statistics and screen-on receiver setup. The daemon process only posts
 * the update-service start.
 */
package com.belrinex.cleanmaster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.dplatform.qlockscreen.ScreenReceiver;
import com.dplatform.qlockscreen.core.ReceiverManager;
import com.gardetro.analytics.AnalyticsHelper;
import com.gardetro.cleanmaster.LockScreenManager;
import com.gardetro.cleanmaster.utils.EventReporter;
import com.gardetro.cleanmaster.utils.stat.StatManager;
import com.gardetro.cleanmaster.empower.EmPowerLauncher;
import com.belrinex.cleanmaster.plugin.clean.PluginEnv;
import com.belrinex.cleanmaster.plugin.clean.adsupport.AdConfigImpl;
import com.qihoo.appstore.log.LogHelper;
import com.qihoo.libcoredaemon.CoreDaemon;
import com.qihoo.preferences.SharedPreferenceProxy;
import com.qihoo.utils.AppEnv;
import com.qihoo.utils.ChannelUtils;
import com.qihoo.utils.ContextHolder;
import com.qihoo.utils.PrefUtils;
import com.qihoo.utils.process.ProcessHelper;
import com.qq.e.R;
import com.sdk.ad.AdSdk;
import com.sdk.ad.DefaultAdProvider;
import com.sdk.ad.base.proxy.callback.MapCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class App extends PluginEnv {
    private static final String TAG = "keepalive";

    @Override
    protected void attachBaseContext(Context base) {
        // Installed before super so classes from secondary dex files can be loaded by everything
        // that follows.
        MultiDex.install(base);
        super.attachBaseContext(base);
        // Must come after super.attachBaseContext, because getResources() delegates to the base
        // context and fails before it is attached.
        configureUtils();
        ContextHolder.init(this);
        LogHelper.init(this);
        // The preference name is derived from the package, e.g. a package "a.b" gives
        // "a.b.MultiprocessSharedPreferences".
        SharedPreferenceProxy.init(getPackageName() + ".MultiprocessSharedPreferences");
        ProcessHelper.init(this, "com.gardetro.weatherlazy:daemon");
    }

    private void configureUtils() {
        AppEnv.debug = false;
        AppEnv.sprefNamePrefix = "com.gardetro.cleanhelper";
        AppEnv.buildType = "release";
        AppEnv.channel = "helper";
        AppEnv.versionCode = 10807;
        AppEnv.versionName = "1.8.7";
        // The other fields are fixed release values; only the app name comes from resources.
        AppEnv.appName = getResources().getString(R.string.app_name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so the daemon callback and ads are set up in every
        // process, not only the main one.
        registerDaemon();
        String mainProcessName = getPackageName();
        String currentProcessName = currentProcessName();
        initAds();
        // If currentProcessName() returns null, neither comparison matches and the else branch
        // runs.
        if (TextUtils.equals(mainProcessName, currentProcessName)) {
            initMainProcess();
        } else if (TextUtils.equals("com.gardetro.weatherlazy:daemon", currentProcessName)) {
            initDaemonProcess();
        } else {
            initOtherProcess();
        }
    }

    private void initMainProcess() {
        // Written as true on every main-process start, whatever its earlier value.
        PrefUtils.putBoolean(
                "privacy_agreement",
                ContextHolder.getContext(), "KEY_AGREEMENT_HAS_SHOWED", true);
        //启动sdk
        try {
            // Failures are caught so the rest of main-process setup still runs.
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initChannel();
        //初始化足迹统计;
        StatManager.init(this);
        // These reports fire on each creation of the main process.
        StatManager.reportLaunch(this);
        StatManager.reportActive(this);
        StatManager.reportDaily(this);
        //初始化屏保;
        LockScreenManager.getInstance(this);
        ScreenReceiver screenReceiver = new ScreenReceiver();
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        ReceiverManager.getInstance().register(this, screenReceiver, screenStateFilter);
        registerReceiver(screenReceiver, screenStateFilter);
    }

    /**
     * 注册守护进程
     */
    public void registerDaemon() {
        CoreDaemon.getInstance().setCallback(new CoreDaemon.DaemonCallback() {
            @Override
            public void onDaemonStarted(Context context) {
                LogHelper.log(TAG, "onDaemonStarted");
            }

            @Override
            public void onReportStat(Context context, Map<String, String> statMap) {
                LogHelper.log(TAG, "onReportStat");
            }
        });
        CoreDaemon.getInstance().init(this, "YOUR_DAEMON_APP_KEY");
    }

    /**
     * Posting to the main looper makes startUpdateService run on the main thread whichever thread
     * calls this.
     */
    public static void scheduleUpdateService(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(() -> startUpdateService());
    }

    private static void startUpdateService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.qihoo.appstore.plugin.manager",
                "com.qihoo.appstore.plugin.manager.service.UpdateService"));
        // Uses ContextHolder, so it relies on ContextHolder.init from attachBaseContext having run
        // first.
        ContextHolder.getContext().startService(intent);
    }

    private void initDaemonProcess() {
        scheduleUpdateService(this);
    }

    public static String currentProcessName() {
        String processName = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // cmdline holds the name followed by NUL bytes; trim() strips those because they are
            // below space. An empty file makes readLine() return null, the exception is caught,
            // and null is returned.
            processName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;

    }

    private void initOtherProcess() {

    }

    private void initChannel() {
        AnalyticsHelper.INSTANCE.initSdk(this, "helper", ChannelUtils.getChannel(this));
    }


    /**
     * The analytics part of EmPowerLauncher runs before the ad SDK, and initEmPower runs after it;
     * both run only on API 21 and up.
     */
    private void initAds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            EmPowerLauncher.initAnalytics(this);
        }
        AdSdk.setUmid(AnalyticsHelper.INSTANCE.getUmid(this));
        AdSdk.setAdProvider(new DefaultAdProvider());
        AdSdk.setAdConfig(new AdConfigImpl(this));
        // The umid, provider and config are set before init; the stat callback is attached
        // afterwards.
        AdSdk.init(this);
        AdSdk.setStatCallback(new MapCallback() {
            @Override
            public void onSuccess(Map<String, String> param) {
                EventReporter.report(param);
            }

            @Override
            public void onFailure(Map<String, String> param) {
                // Drops null and empty values, e.g. {a="1", b=""} is tracked as {a="1"}.
                Map<String, String> nonEmptyParam = new HashMap<>();
                for (String key : param.keySet()) {
                    String value = param.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        nonEmptyParam.put(key, value);
                    }
                }
                AnalyticsHelper.INSTANCE.trackEvent(App.this, "__ZS_ad_incommonuse", nonEmptyParam);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            EmPowerLauncher.initEmPower(this);
        }
    }
}
