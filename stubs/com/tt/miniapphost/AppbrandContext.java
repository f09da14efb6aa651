// Stand-in for the mini-game host's context: the host's current activity and its init params.
package com.tt.miniapphost;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class AppbrandContext {
    private static final AppbrandContext INSTANCE = new AppbrandContext();
    private final Bundle initParams = new Bundle();
    private FragmentActivity currentActivity;

    public static AppbrandContext getInst() {
        return INSTANCE;
    }

    public FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(FragmentActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Bundle getInitParams() {
        return initParams;
    }
}
