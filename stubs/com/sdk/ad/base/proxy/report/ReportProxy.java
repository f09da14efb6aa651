// Stand-in for the ad SDK's report proxy: logs each ad-content map and keeps what it was handed.
package com.sdk.ad.base.proxy.report;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportProxy {
    public static final List<Map<String, String>> reported = new CopyOnWriteArrayList<>();

    public static void reportAdContent(Map<String, String> content) {
        Log.d("ReportProxy", "reportAdContent " + content);
        reported.add(content);
    }
}
