/*
 * Sends events to the analytics helper. report files a whole ad statistics map as the attributes
 * of one fixed event, using the process-wide context. onEvent sends a named event with no
 * attributes.
 */
package com.gardetro.cleanmaster.utils;

import android.content.Context;

import com.gardetro.analytics.AnalyticsHelper;
import com.qihoo.utils.ContextHolder;

import java.util.Collections;
import java.util.Map;

/**
 * 事件上报，交给统计 SDK
 */
public class EventReporter {

    /**
     * 广告统计：整个 map 作为一条事件的属性上报
     */
    public static void report(Map<String, String> param) {
        AnalyticsHelper.INSTANCE.trackEvent(ContextHolder.getContext(), "__ZS_ad_stat", param);
    }

    public static void onEvent(Context context, String eventName) {
        AnalyticsHelper.INSTANCE.trackEvent(context, eventName, Collections.emptyMap());
    }
}
