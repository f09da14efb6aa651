// Stand-in for the OAID SDK's JLibrary: keeps the context it was started with.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
        Log.d("JLibrary", "InitEntry");
    }
}
