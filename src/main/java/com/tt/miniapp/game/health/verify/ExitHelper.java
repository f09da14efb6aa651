/*
 * Leaves the mini app by finishing the host's current activity; when there is no current activity,
 * nothing happens.
 */
package com.tt.miniapp.game.health.verify;

import android.app.Activity;

import com.tt.miniapphost.AppbrandContext;

/**
 * Leaves the mini app: finishes the host's current activity.
 */
class ExitHelper {
    static void exitMiniApp() {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
