// Stand-in for the lock-screen SDK's screen receiver: logs and keeps the last action it received.
package com.dplatform.qlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {
    public String lastAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent.getAction();
        Log.d("ScreenReceiver", "onReceive " + lastAction);
    }
}
