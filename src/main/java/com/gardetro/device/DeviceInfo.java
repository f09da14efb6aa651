/*
 * Reads device identifiers on each call and caches nothing. getImei checks READ_PHONE_STATE first.
 * It turns a missing permission, a missing telephony service, a null id or a SecurityException
 * into an empty string. getDeviceId returns the ANDROID_ID setting as it is stored, which can be
 * null. getMacAddress asks the Wi-Fi service for the address of the current connection.
 */
package com.gardetro.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识
 */
public class DeviceInfo {

    /**
     * 无 READ_PHONE_STATE 权限或系统拒绝时返回空字符串
     */
    public static String getImei(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        // The application context is used so that the Wi-Fi manager never holds on to an activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }
}
