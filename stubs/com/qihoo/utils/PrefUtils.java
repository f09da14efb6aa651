// Stand-in for the 360 utility library's PrefUtils: writes into the named SharedPreferences.
package com.qihoo.utils;

import android.content.Context;

public class PrefUtils {
    public static void putBoolean(String prefName, Context context, String key, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
