// Stand-in for the ad SDK's entry point: keeps what the app set on it.
package com.sdk.ad;

import android.content.Context;
import android.util.Log;

import com.sdk.ad.base.proxy.callback.MapCallback;
import com.sdk.ad.config.AdConfig;

public class AdSdk {
    public static String umid;
    public static DefaultAdProvider adProvider;
    public static AdConfig adConfig;
    public static MapCallback statCallback;
    public static Context context;

    public static void setUmid(String umid) {
        AdSdk.umid = umid;
    }

    public static void setAdProvider(DefaultAdProvider adProvider) {
        AdSdk.adProvider = adProvider;
    }

    public static void setAdConfig(AdConfig adConfig) {
        AdSdk.adConfig = adConfig;
    }

    public static void init(Context context) {
        AdSdk.context = context;
        Log.d("AdSdk", "init umid=" + umid);
    }

    public static void setStatCallback(MapCallback statCallback) {
        AdSdk.statCallback = statCallback;
    }
}
