// Stand-in for the 360 app store's LogHelper: writes android.util.Log.
package com.qihoo.appstore.log;

import android.content.Context;
import android.util.Log;

public class LogHelper {
    public static void init(Context context) {
        Log.d("LogHelper", "init " + context.getPackageName());
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
