// Stand-in for the app-log SDK's entry point: keeps the user id and the config.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static String userId;
    public static InitConfig config;

    public static void setUserUniqueID(String userId) {
        AppLog.userId = userId;
    }

    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
        Log.d("AppLog", "init channel=" + config.channel);
    }
}
