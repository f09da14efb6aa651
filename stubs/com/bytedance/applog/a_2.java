// Stand-in for the app-log SDK's entry point, kept under its given name: keeps the user id and the config.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static String userId;
    public static k config;

    public static void a(String userId) {
        a_2.userId = userId;
    }

    public static void a(Context context, k config) {
        a_2.config = config;
        Log.d("AppLog", "init channel=" + config.channel);
    }
}
