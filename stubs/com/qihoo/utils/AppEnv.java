// Stand-in for the 360 utility library's AppEnv: the app-wide values that App fills at start-up.
package com.qihoo.utils;

public class AppEnv {
    public static boolean debug;
    public static String sprefNamePrefix;
    public static String buildType;
    public static String channel;
    public static int versionCode;
    public static String versionName;
    public static String appName;
}
