/*
 * Reads the OAID saved in the app's default shared preferences under KEY_OAID. When nothing is
 * saved there, it returns the caller's default.
 */
package com.gardetro.cleanmaster.adsupport;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 应用保存的 OAID
 */
public class OaidProvider {
    public static final String KEY_OAID = "oaid";

    /**
     * @param defaultOaid 未保存 OAID 时的返回值
     */
    public static String getOaid(Context context, String defaultOaid) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_OAID, defaultOaid);
    }
}
