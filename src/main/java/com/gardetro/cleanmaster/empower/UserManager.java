/*
 * Keeps the game user's id, which is this device's ANDROID_ID because the app has no accounts.
 * requestUserInfo writes the singleton's volatile userId. isUserInfoEmpty stays true until that
 * write, and also when the id it read is null or empty.
 */
package com.gardetro.cleanmaster.empower;

import com.gardetro.device.DeviceInfo;
import com.qihoo.utils.ContextHolder;

import android.text.TextUtils;

/**
 * 游戏用户信息：应用没有账号，用户即本设备
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    public volatile String userId;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isUserInfoEmpty() {
        return TextUtils.isEmpty(userId);
    }

    public static void requestUserInfo(String adSource, String adId, String promotionType) {
        INSTANCE.userId = DeviceInfo.getDeviceId(ContextHolder.getContext());
    }
}
