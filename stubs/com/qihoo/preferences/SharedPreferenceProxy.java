// Stand-in for the 360 multi-process SharedPreferences proxy: keeps the name it was set up with.
package com.qihoo.preferences;

import android.util.Log;

public class SharedPreferenceProxy {
    public static String name;

    public static void init(String name) {
        SharedPreferenceProxy.name = name;
        Log.d("SharedPreferenceProxy", "init " + name);
    }
}
