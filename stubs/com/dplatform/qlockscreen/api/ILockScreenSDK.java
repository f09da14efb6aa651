// Stand-in for the lock-screen SDK's interface.
package com.dplatform.qlockscreen.api;

public interface ILockScreenSDK {
    void init(LockScreenConfig config);
}
