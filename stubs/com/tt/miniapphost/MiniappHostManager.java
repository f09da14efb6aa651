// Stand-in for the mini-game host's manager: the running mini app's info.
package com.tt.miniapphost;

import android.os.Bundle;

public class MiniappHostManager {
    private static final MiniappHostManager INSTANCE = new MiniappHostManager();
    private final Bundle appInfo = new Bundle();

    public static MiniappHostManager getInst() {
        return INSTANCE;
    }

    public Bundle getAppInfo() {
        return appInfo;
    }
}
