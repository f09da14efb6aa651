// Stand-in for the ad SDK's log: writes android.util.Log.
package com.sdk.ad.base.log;

import android.util.Log;

public class AdLog {
    public static void log(String message) {
        Log.d("AdLog", message);
    }
}
