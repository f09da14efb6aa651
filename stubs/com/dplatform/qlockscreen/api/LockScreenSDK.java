// Stand-in for the lock-screen SDK: keeps the last config it was initialised with and counts the inits.
package com.dplatform.qlockscreen.api;

import android.util.Log;

public class LockScreenSDK implements ILockScreenSDK {
    private static final LockScreenSDK INSTANCE = new LockScreenSDK();
    public LockScreenConfig config;
    public int initCount;

    public static LockScreenSDK getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(LockScreenConfig config) {
        this.config = config;
        initCount++;
        Log.d("LockScreenSDK", "init oaid=" + config.oaid + " switch=" + config.lockScreenSwitch);
    }
}
