// Stand-in for the 360 utility library's ProcessHelper: keeps the context and the daemon process's name.
package com.qihoo.utils.process;

import android.content.Context;

public class ProcessHelper {
    public static Context context;
    public static String daemonProcessName;

    public static void init(Context context, String daemonProcessName) {
        ProcessHelper.context = context;
        ProcessHelper.daemonProcessName = daemonProcessName;
    }
}
