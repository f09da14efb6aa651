/*
 * Reports launch, active and daily events through EventReporter. init must run first, because
 * reportDaily reads the static prefs. reportDaily stores the last reported day as yyyyMMdd, so a
 * second call on the same day finds its own string and sends nothing. On first run the stored
 * value is null, which never equals today, so the first call always sends.
 */
package com.gardetro.cleanmaster.utils.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardetro.cleanmaster.utils.EventReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹统计：启动、活跃、每日
 */
public class StatManager {
    private static final String KEY_DAILY_DAY = "stat_daily_day";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void reportLaunch(Context context) {
        EventReporter.onEvent(context, "stat_launch");
    }

    public static void reportActive(Context context) {
        EventReporter.onEvent(context, "stat_active");
    }

    /**
     * 每个自然日最多上报一次
     */
    public static void reportDaily(Context context) {
        // Locale.US keeps the digits ASCII under any device language, so a stored string and a
        // fresh one compare alike.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(prefs.getString(KEY_DAILY_DAY, null))) {
            prefs.edit().putString(KEY_DAILY_DAY, today).apply();
            EventReporter.onEvent(context, "stat_daily");
        }
    }
}
