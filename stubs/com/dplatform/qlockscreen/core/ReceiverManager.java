// Stand-in for the lock-screen SDK's ReceiverManager: keeps the receivers and filters handed to it.
package com.dplatform.qlockscreen.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiverManager {
    private static final ReceiverManager INSTANCE = new ReceiverManager();
    public final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();

    public static ReceiverManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }
}
