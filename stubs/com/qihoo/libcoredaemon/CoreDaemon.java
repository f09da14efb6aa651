// Stand-in for the keep-alive daemon SDK: keeps the callback and the key that the app gave it.
package com.qihoo.libcoredaemon;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CoreDaemon {
    private static final CoreDaemon INSTANCE = new CoreDaemon();
    public DaemonCallback callback;
    public String appKey;

    public interface DaemonCallback {
        void onDaemonStarted(Context context);

        void onReportStat(Context context, Map<String, String> statMap);
    }

    public static CoreDaemon getInstance() {
        return INSTANCE;
    }

    public void setCallback(DaemonCallback callback) {
        this.callback = callback;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
        Log.d("CoreDaemon", "init " + appKey);
    }
}
