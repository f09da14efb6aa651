// Stand-in for the mini-game SDK (a host, not rebuilt): keeps its config, the user and what it was asked to open;
// its SO "download" reports progress and then success, or the failure that a test's own call set.
package com.bytedance.pangolin.empower;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.pangolin.so.InstallStatusCallback;

public class EPManager {
    public static EPConfig config;
    public static Object userInfo;
    public static Activity openedActivity;
    public static String openedSchema;
    private static volatile boolean soReady;
    private static Integer failureCode;
    private static String failureReason;

    public static void init(Application application, EPConfig config) {
        EPManager.config = config;
        Log.d("EPManager", "init scheme=" + config.gameScheme);
    }

    public static boolean appbrandSoReady() {
        return soReady;
    }

    /** Only a test calls this: the SO is removed, and with a failure code its next download fails. */
    public static synchronized void removeSo(Integer failureCode, String failureReason) {
        soReady = false;
        EPManager.failureCode = failureCode;
        EPManager.failureReason = failureReason;
    }

    public static synchronized void tryDownloadSo(InstallStatusCallback callback) {
        if (failureCode != null) {
            int code = failureCode;
            failureCode = null;
            callback.onFailed(code, failureReason);
            return;
        }
        for (int progress = 0; progress <= 100; progress += 50) {
            callback.onProgress(1, progress);
        }
        soReady = true;
        callback.onSuccess(1);
    }

    public static void setUserInfo(Object userInfo) {
        EPManager.userInfo = userInfo;
    }

    public static void openFromSchema(Activity activity, String schema) {
        Log.d("EPManager", "openFromSchema " + schema);
        openedActivity = activity;
        openedSchema = schema;
    }
}
