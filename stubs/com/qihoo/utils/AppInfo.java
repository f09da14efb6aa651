// Stand-in for the 360 utility library's AppInfo: the app's name and version code, as App set them in AppEnv.
package com.qihoo.utils;

public class AppInfo {
    public static String appName = AppEnv.appName;
    public static int versionCode = AppEnv.versionCode;
}
